/*
 * Feeds a ListView one row per title, pairing titles[i] with the score text in percents[i].
 * getView reuses a recycled row when one is passed in, writes the title, parses the score as an
 * integer, caps it at 100 and shows it as a colored percentage. A negative score leaves the
 * percent field blank.
 */
package com.priralin.prufungB1_B2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class HistoryAdapter extends BaseAdapter 
{
	   Context context;
	   String[] titles;
	   String[] percents;
	   private static LayoutInflater inflater=null;
	   public HistoryAdapter(Context context, String[] titles, String[] percents) 
	   {
		   this.context=context;
		   this.titles=titles;
		   this.percents = percents;
		   inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   }
	   public int getCount() 
	   {
		   // The row count follows titles alone, so percents must hold a parseable integer at
		   // every such position or getView throws.
		   return titles.length;
	   }

	   public Object getItem(int position) 
	   {
		   return titles[position];
	   }

	   public long getItemId(int position) 
	   {
		   return position;
	   }

	   public View getView(final int position, View convertView, ViewGroup parent) 
	   {
		   View vi=convertView;
		   if(vi==null)
			   vi = inflater.inflate(R.layout.itemlist, null);
		   //Name:
		   TextView titleText = vi.findViewById(R.id.test);
		   titleText.setText(titles[position]);
	
		   // Score:
		   
		   int score = Integer.parseInt(percents[position]);
	
		   // Cap score:
		   
		   if (score > 100) {score = 100; };

		   TextView percentText = vi.findViewById(R.id.percent);
		   // Cleared first because a recycled row may still show another row's score.
		   percentText.setText("");
		   if (score > -1)
		   {
			   // For example, 55 gets the first color, 75 the second, and 80 through the capped
			   // 100 the third.
			   if (score < 60)
			   {
				   percentText.setTextColor(Color.parseColor("#ff0000"));
			   }
			   else if (score < 80)
			   {
				   percentText.setTextColor(Color.parseColor("#f86802"));
			   }
			   else
			   {
				   percentText.setTextColor(Color.parseColor("#088A29"));
			   }
			   
			   percentText.setText(score + "%");
		   }
		   
	       return vi;
	   }
}
