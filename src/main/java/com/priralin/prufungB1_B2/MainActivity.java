package com.priralin.prufungB1_B2;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Shows the three pages of the main layout and hands every control, the options menu and the Back
 * key to one TestController.
 */
public class MainActivity extends Activity implements View.OnClickListener
{
	/**
	 * The five-question test that TestController stops before a new test starts. It is not part of
	 * this program, so fiveQuestionTest stays null and a test starts at once.
	 */
	interface FiveQuestionTest
	{
		boolean stopIfRunning();
	}
	
	FiveQuestionTest fiveQuestionTest;
	String appPackageName;
	TestController testController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// findViewById finds nothing before setContentView, so the wiring below must stay after
		// this line.
		setContentView(R.layout.main);
		
		appPackageName = getPackageName();
		testController = new TestController(this);
		
		// Buttons:
		
		int[] buttons = {R.id.nextBtn, R.id.finishBtn, R.id.exitBtn, R.id.tryAgainBtn, R.id.historyBtn};
		for (int id : buttons)
		{
			// Each id must exist in R.layout.main, or findViewById returns null and this throws.
			findViewById(id).setOnClickListener(this);
		}
	}
	
	public void onClick(View v)
	{
		int id = v.getId();
		
		if (id == R.id.nextBtn)
		{
			testController.nextQuestion();
		}
		else if (id == R.id.finishBtn)
		{
			testController.nextScore();
		}
		else if (id == R.id.exitBtn)
		{
			testController.showExitTestDialog();
		}
		else if (id == R.id.tryAgainBtn)
		{
			testController.tryAgain();
		}
		else if (id == R.id.historyBtn)
		{
			// Each return from the score page to the list counts toward the rate prompt.
			testController.nextHistory();
			testController.checkRatePrompt();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back leaves a running test or the app, but either way only through the dialog.
			if (testController.testRunning)
			{
				testController.showExitTestDialog();
			}
			else
			{
				testController.showExitDialog();
			}
			// Consuming the key stops the default Back handling, so the activity finishes only if
			// the Exit dialog says so.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// Options menu:
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		
		if (id == R.id.menu_clear_history)
		{
			testController.showClearHistoryDialog();
		}
		else if (id == R.id.menu_rate)
		{
			testController.showRateDialog();
		}
		else if (id == R.id.menu_more_apps)
		{
			// The store search is built from the developer_name string.
			testController.openDeveloperPage(getString(R.string.developer_name));
		}
		else if (id == R.id.menu_web_page)
		{
			testController.openUrl(getString(R.string.web_url));
		}
		else
		{
			// Ids not handled here go to the platform, which reports them unhandled.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
