/*
 * Drives a timed multiple-choice test across three pages of MainActivity: a test list, a question
 * page and a score page. Tapping a list row picks a 1-based test number, startTest starts a
 * countdown, and showQuestion splits a stored question string into text, choices and correct
 * answer. A check in either radio group scores the answer, disables the choices and offers next or
 * finish. showScore computes the percentage and keeps the best result per test in history, which
 * is persisted in SharedPreferences as one comma-joined string and listed through HistoryAdapter.
 */
package com.priralin.prufungB1_B2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Every view reference and all test state live in fields that the listeners and methods read and
 * write directly, so the order of calls decides what each one sees.
 */
public class TestController
{
	MainActivity activity;
	
	// Test / history:
	
	GermanExerciseData questionBank;
	String[] testNames;
	/**
	 * A 1-based test number, set to the list position plus 1; it is the key into questionsByTest
	 * and, minus 1, the index into history.
	 */
	int currentTest = 0;
	
	/**
	 * Each entry has the form question#####choice##choice##choice#####n, where n is the 1-based
	 * number of the correct choice.
	 */
	String[] currentQuestions;
	String[] questionParts;
	String correctAnswer;
	String[] answerChoices;
	/**
	 * A 0-based position in currentQuestions; its parity also picks which of the two radio groups
	 * shows the choices.
	 */
	int questionIndex = 0;
	int correctCount = 0;
	
	/**
	 * Set true by startTest and false by showMenu and showScore.
	 */
	public boolean testRunning = false;
	/**
	 * Answer checks run only while this is true. showQuestion sets it false
	 * around clearCheck() so that clearing a selection is not scored as an answer.
	 */
	boolean handleChecks = true;
	
	// History:

	String[] history;
	/**
	 * Keyed by the 1-based test number in currentTest.
	 */
	Map<Integer, String[]> questionsByTest;

	// Page and screen components:
	
	LinearLayout page1;
	FrameLayout page2;
	LinearLayout page3;
	TextView testNameText;
	TextView questionText;
	TextView resultText;
	TextView percentText;
	TextView explanationText;
	TextView timerText;
	TextView timerTextSecondary;
	ListView testList;
	Button nextButton;
	Button finishButton;
	Button exitButton;	
	
	// Answers for primary test:
	
	RadioButton answer1;
	/**
	 * The primary group's buttons are filled on even question indexes; showAnswerChoices hides
	 * this group on odd ones.
	 */
	RadioButton answer2;
	RadioButton answer3;
	RadioGroup answersGroup;
	
	// Answers for secondary test:
	
	RadioButton answer1Secondary;
	/**
	 * The secondary group's buttons are filled on odd question indexes, so consecutive questions
	 * use different groups.
	 */
	RadioButton answer2Secondary;
	RadioButton answer3Secondary;
	
	RadioGroup answersGroupSecondary;
	
	// Timer related:
	
	CountDownTimer timer;
	/**
	 * minutes, seconds and timeString are scratch values that each updateTimerDisplay call
	 * overwrites.
	 */
	int minutes;
	int seconds;
	String timeString;
	/**
	 * The timer is built once in the constructor from this value, e.g. 2 gives 120000 ms. onTick
	 * also reads it to compute elapsed time, so both uses must agree.
	 */
	int testMinutes = 2;
	
	// Shared preferences:
	
	SharedPreferences prefs;
	/**
	 * Created in loadState; saveState writes through it, so loadState must run before any save.
	 */
	SharedPreferences.Editor prefsEditor;
	/**
	 * Field order matters here: testNames must be set before createEmptyHistory, and loadState
	 * must run before the adapter is built so the list shows saved scores.
	 */
	@SuppressLint("DefaultLocale")
	public TestController(final MainActivity MA)
	{
		activity = MA;
		questionBank = new GermanExerciseData();
		testNames = questionBank.topicTitles;
		// createEmptyHistory sizes the array from testNames, which is assigned on the line above.
		history = createEmptyHistory();
		questionsByTest = questionBank.exercisesByChapter;
		
		// NOTE: questions are split and shuffled only when a question is shown.
		
		// Find components:
		
		page1 = MA.findViewById(R.id.page1);
		page2 = MA.findViewById(R.id.page2);
		page3 = MA.findViewById(R.id.page3);
		testNameText = MA.findViewById(R.id.testname);
		questionText = MA.findViewById(R.id.question);
		resultText = MA.findViewById(R.id.result);	
		percentText = MA.findViewById(R.id.percent);
		explanationText = MA.findViewById(R.id.explanation);
		timerText = MA.findViewById(R.id.timerText);
		timerTextSecondary = MA.findViewById(R.id.timerText2);
		testList = MA.findViewById(R.id.testlist);
		nextButton = MA.findViewById(R.id.nextBtn);
		finishButton = MA.findViewById(R.id.finishBtn);
		exitButton = MA.findViewById(R.id.exitBtn);
		
		// Primary:
		
		answer1 = MA.findViewById(R.id.answer1);
		answer2 = MA.findViewById(R.id.answer2);
		answer3 = MA.findViewById(R.id.answer3);
				
		answersGroup = MA.findViewById(R.id.answers_rg);
		
		// Secondary:
		
		answer1Secondary = MA.findViewById(R.id.answer1_2);
		answer2Secondary = MA.findViewById(R.id.answer2_2);
		answer3Secondary = MA.findViewById(R.id.answer3_2);
		
		answersGroupSecondary = MA.findViewById(R.id.answers_rg_2);
		
		// Event listeners:
		
		testList.setOnItemClickListener(new AdapterView.OnItemClickListener()    
		{
			// Tapping row 0 selects test 1 with title testNames[0]. The counters are reset before
			// startTest and showQuestion because neither of them resets them.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Check whether the five-question test was running:
				
				boolean running;
				
				// fiveQuestionTest may not exist yet; in that case nothing was running.
				if (MA.fiveQuestionTest != null)
				{
					running = MA.fiveQuestionTest.stopIfRunning();
				}
				else 
				{
					running = false;
				}
				
				// Set current test:
				
				currentTest = position + 1;
				testNameText.setText(testNames[position]);
				
				// Reset question counter:
				
				questionIndex = 0;
				correctCount = 0;
				
				// If it was running, start this test after a short delay:
				
				if (running)
				{
					// When the other test had to be stopped, the start is posted to run 100 ms
					// later on this thread's looper; otherwise it runs at once.
					Handler handler = new Handler(); 
				    handler.postDelayed(new Runnable() { 
						@Override 
				         	public void run() 
						{
				        	startTest(); 
							showQuestion();
				        }
					}, 100);
				}
				else 
				{
					// Start test immediately:
					
					startTest(); 
					showQuestion();
				}
			}
		});
		
		// Handles answers on even-indexed questions.
		answersGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()  
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{		
				if (handleChecks)
				{
					// clearCheck() also fires this listener, with checkedId -1. handleChecks is
					// false at that moment, so this lookup is skipped and never gets a null
					// button.
					RadioButton selectedRB = group.findViewById(checkedId);				 
					// Scoring happens on the first check only: all three buttons are disabled
					// afterwards, so correctCount rises at most once per question.
					if(selectedRB.isChecked())
					{
						// Check set color and correct count:
						
						if (selectedRB.getText().equals(correctAnswer))
						{
							// Choices are compared by their text, so the shuffled order of the
							// buttons does not matter.
							selectedRB.setTextColor(Color.parseColor("#088A29"));
							correctCount++;
						}
						else 
						{
							selectedRB.setTextColor(Color.parseColor("#ff0000"));
							
							// Show correct answers:
							
							if (answer1.getText().equals(correctAnswer))
							{
								answer1.setTextColor(Color.parseColor("#088A29"));
							}
							if (answer2.getText().equals(correctAnswer))
							{
								answer2.setTextColor(Color.parseColor("#088A29"));
							}
							if (answer3.getText().equals(correctAnswer))
							{
								answer3.setTextColor(Color.parseColor("#088A29"));
							}
						}
						
						// Disable all:
						
						answer1.setEnabled(false);
						answer2.setEnabled(false);
						answer3.setEnabled(false);
						
						// Show finish/next button:
						
						if (questionIndex == currentQuestions.length - 1)
						{
							// On the last question, e.g. index 9 of 10, the finish button replaces
							// next, and setFinishButtons also cancels the timer.
							setFinishButtons(true);
						}
						else 
						{
							nextButton.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
		
		// Mirrors the listener above for the secondary group, which holds the choices on
		// odd-indexed questions.
		answersGroupSecondary.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()  
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{		
				if (handleChecks)
				{
					RadioButton selectedRB = group.findViewById(checkedId);				 
					if(selectedRB.isChecked())
					{
						// Check set color and correct count:
						
						if (selectedRB.getText().equals(correctAnswer))
						{
							selectedRB.setTextColor(Color.parseColor("#088A29"));
							correctCount++;
						}
						else 
						{
							selectedRB.setTextColor(Color.parseColor("#ff0000"));
							
							// Show correct answers:
							
							if (answer1Secondary.getText().equals(correctAnswer))
							{
								answer1Secondary.setTextColor(Color.parseColor("#088A29"));
							}
							if (answer2Secondary.getText().equals(correctAnswer))
							{
								answer2Secondary.setTextColor(Color.parseColor("#088A29"));
							}
							if (answer3Secondary.getText().equals(correctAnswer))
							{
								answer3Secondary.setTextColor(Color.parseColor("#088A29"));
							}
						}
						
						// Disable all:
						
						answer1Secondary.setEnabled(false);
						answer2Secondary.setEnabled(false);
						answer3Secondary.setEnabled(false);
						
						// Show finish/next button:
						
						if (questionIndex == currentQuestions.length - 1)
						{
							setFinishButtons(true);
						}
						else 
						{
							nextButton.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	
		// Also creates prefsEditor, which every later saveState needs.
		loadState();
		testList.setAdapter(new HistoryAdapter(MA, testNames, history));
		
		// Timer:

		timer = new CountDownTimer(testMinutes * 60000, 1000) 
		{
			// Called about once a second. With 2 minutes and 90000 ms left, the main text shows
			// 01:30 and the secondary text shows ( 00:30 ), the elapsed time.
			public void onTick(long millisUntilFinished) 
			{
				updateTimerDisplay(millisUntilFinished, 1);
				updateTimerDisplay(testMinutes * 60000 - millisUntilFinished, 2);

			}

			@SuppressLint("NewApi")
			public void onFinish() 
			{
				// Both displays are zeroed before the time-up dialog appears.
				resetTimerDisplay();
				showTimeUpDialog();
			}
		};
	}
	
	/**
	 * Shows 00:00 on both timer texts.
	 */
	void resetTimerDisplay()
	{
		updateTimerDisplay(0, 1);
		updateTimerDisplay(0, 2);
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	void updateTimerDisplay(long ms, int primary)
	{
		// For example, 754000 ms gives seconds 754 % 60 = 34 and minutes 12, shown as 12:34.
		// Minutes wrap at 60, so an hour or more is not shown.
		seconds = (int) (ms / 1000) % 60 ;
	    minutes = (int) ((ms / (1000 * 60)) % 60);
	    timeString = String.format("%02d", minutes) + ":" + String.format("%02d", seconds); 
	    
	    // 1 selects the main text; any other value writes the secondary text in parentheses.
	    if (primary == 1)
	    {    
	    	timerText.setText(timeString);
	    }
	    else
	    {
	    	timerTextSecondary.setText("( " + timeString + " )");
	    }
	}
	
	// Rating:
	
	public void openMarketPage(String packageName) 
	{
		// rated is set and saved before the launch, so it stays true even when neither store page
		// opens.
		try 
		{
			rated = true;
			saveState();
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} 
		catch (Exception e) 
		{
			// Reached when the first launch throws, e.g. when no app handles that scheme; the web
			// store page is tried next and a second failure is swallowed.
			try 
            {
				rated = true;
				saveState();
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                activity.startActivity(new Intent(Intent.ACTION_VIEW,  uri));
            }
            catch (Exception e1)
            {
  
            }
		}
	}
	
	// Methods:
	
	void setFinishButtons(boolean done)
	{
		// true ends the answering phase: it stops the clock and leaves only the finish button.
		// false is the in-progress layout, which showQuestion adjusts by hiding next until an
		// answer is checked.
		if (done)
		{
			// Cancelling here means the clock stops as soon as the last question is answered,
			// before showScore.
			timer.cancel();
			nextButton.setVisibility(View.GONE);
			exitButton.setVisibility(View.GONE);
			finishButton.setVisibility(View.VISIBLE);
		}
		else
		{
			nextButton.setVisibility(View.VISIBLE);		
			finishButton.setVisibility(View.GONE);
			exitButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returns to the test list and stops the clock, whether the test ended normally or not.
	 */
	void showMenu()
	{
		timer.cancel();
		
		page3.setVisibility(View.GONE);
		page2.setVisibility(View.GONE);
		page1.setVisibility(View.VISIBLE);
		
		testRunning = false;
	}
	
	/**
	 * Same two-step launch as openMarketPage, but it changes no saved state.
	 */
	public void openDeveloperPage(String devName)
	{
		try 
		{
		    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + devName)));
		} 
		catch (Exception e) 
		{
			 try 
	         {
	             activity.startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse("https://play.google.com/store/apps/developer?id=" + devName)));
	         }
	         catch (Exception ex)
	         {
	         }
		}
	}
	
	/**
	 * The callers must reset questionIndex and correctCount first, then call showQuestion; start()
	 * runs the countdown again from the full duration.
	 */
	void startTest()
	{
		resetTimerDisplay();
		timer.start();
		
		page1.setVisibility(View.GONE);
		page3.setVisibility(View.GONE);
		page2.setVisibility(View.VISIBLE);
		testRunning = true;
		
		setFinishButtons(false);
	}
	
	/**
	 * A failure to open the URL is ignored.
	 */
	public void openUrl(String url)
	{
		try 
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} 
		catch (Exception e) 
		{
			 
		}
	}
	
	void showScore()
	{
		timer.cancel();
		
		page2.setVisibility(View.GONE);
		page3.setVisibility(View.VISIBLE);
		testRunning = false;	
		
		// The float division keeps fractions, and the cast truncates: 3 of 4 gives 75, and 2 of 3
		// gives 66.
		int percent = (int)(((float)correctCount/currentQuestions.length)*100);
		
		if (percent > 100)
		{
			percent = 100;
		}
		
		resultText.setText(correctCount + "/" + currentQuestions.length);
		percentText.setText(percent + "%");
		
		// history[currentTest - 1] must parse as an integer. The untried value -1 is beaten by any
		// result, including 0, and a save happens only when the best score rises.
		if (percent > Integer.parseInt(history[currentTest - 1]))
		{
			history[currentTest - 1] = "" + percent;
			saveState();
		}
	}
	
	/**
	 * Each call re-reads the test's array from the map and shows the question at questionIndex.
	 * With an empty array the question text is blanked and no choices are set.
	 */
	void showQuestion()
	{
		setFinishButtons(false);
		
		currentQuestions = questionsByTest.get(currentTest);
		if (questionIndex == 0)
		{
			// Copy and shuffle only at beginning:
			
			List<String> shuffledQuestions = Arrays.asList(currentQuestions);
			// Arrays.asList is backed by the stored array, so the shuffle reorders that array
			// inside questionsByTest itself. Later calls re-read the same reordered array, which
			// keeps the order fixed for the rest of the test.
			Collections.shuffle(shuffledQuestions);
			currentQuestions = shuffledQuestions.toArray(new String[shuffledQuestions.size()]);
		}
		
		// Clear answers:
		
		answer1.setText("");
		answer2.setText("");
		answer3.setText("");
		answer1.setTextColor(Color.GRAY);
		answer2.setTextColor(Color.GRAY);
		answer3.setTextColor(Color.GRAY);
		answer1Secondary.setText("");
		answer2Secondary.setText("");
		answer3Secondary.setText("");
		answer1Secondary.setTextColor(Color.GRAY);
		answer2Secondary.setTextColor(Color.GRAY);
		answer3Secondary.setTextColor(Color.GRAY);
		handleChecks = false;
		answersGroup.clearCheck();
		answersGroupSecondary.clearCheck();
		handleChecks = true;
		// Next stays hidden until a listener sees an answer; setFinishButtons(false) above had
		// made it visible.
		nextButton.setVisibility(View.GONE);
		
		if (currentQuestions != null && currentQuestions.length > 0)
		{
			// Split current:
			
			questionParts = currentQuestions[questionIndex].split("#####");
		
			// For question#####a##b##c#####2, questionParts is [question, a##b##c, 2],
			// answerChoices is [a, b, c] and the correct answer is b.
			answerChoices = questionParts[1].split("##");
			questionText.setText((questionIndex + 1) + ") " + questionParts[0]);
			// The correct answer is taken as text before showAnswerChoices shuffles the array, so
			// the listeners can still match it.
			correctAnswer = answerChoices[(Integer.parseInt(questionParts[2]) - 1)];
			
			// Show answers:
			
			showAnswerChoices();
		}
		else
		{
			questionText.setText("");
		}
	}
	
	void showAnswerChoices()
	{
		// With fewer than three choices, nothing is placed on the buttons; otherwise the first
		// three shuffled entries fill them.
		if (answerChoices != null && answerChoices.length > 2)
		{
			// Copy and shuffle answer choices:
			
			List<String> shuffledChoices = Arrays.asList(answerChoices);
			Collections.shuffle(shuffledChoices);
			answerChoices = shuffledChoices.toArray(new String[shuffledChoices.size()]);
			
			if (questionIndex % 2 == 0)
			{
				// Indexes 0, 2, 4 use the primary group and 1, 3, 5 the secondary. The other group
				// is emptied, disabled and hidden, and the shown one is raised to the front within
				// page2.
				answer1.setText(answerChoices[0]);
				answer2.setText(answerChoices[1]);
				answer3.setText(answerChoices[2]);
				answer1Secondary.setText("");
				answer2Secondary.setText("");
				answer3Secondary.setText("");
				answer1.setEnabled(true);
				answer2.setEnabled(true);
				answer3.setEnabled(true);
				answer1Secondary.setEnabled(false);
				answer2Secondary.setEnabled(false);
				answer3Secondary.setEnabled(false);
				answersGroupSecondary.setVisibility(View.GONE);
				answersGroup.setVisibility(View.VISIBLE);
				answersGroup.bringToFront();
			}
			else
			{
				answer1.setText("");
				answer2.setText("");
				answer3.setText("");
				answer1Secondary.setText(answerChoices[0]);
				answer2Secondary.setText(answerChoices[1]);
				answer3Secondary.setText(answerChoices[2]);
				answer1.setEnabled(false);
				answer2.setEnabled(false);
				answer3.setEnabled(false);
				answer1Secondary.setEnabled(true);
				answer2Secondary.setEnabled(true);
				answer3Secondary.setEnabled(true);
				answersGroup.setVisibility(View.GONE);
				answersGroupSecondary.setVisibility(View.VISIBLE);
				answersGroupSecondary.bringToFront();
			}
		}
	}
	
	// Saving / loading:
	
	public int icCount;
	/**
	 * Counts checkRatePrompt calls since the last prompt; it is persisted with the other values in
	 * saveState.
	 */
	public int rateCount;
	public boolean rated = false;
	
	void saveState()
	{
		// For example, [75, -1, 40] is stored as 75,-1,40; loadState splits it again on commas.
		String completeString = TextUtils.join(",", history);
		
		prefsEditor.putString("history", completeString);
		prefsEditor.putInt("ic", icCount);
		prefsEditor.putInt("rate", rateCount);
		prefsEditor.putBoolean("rated", rated);
		
		// commit() writes synchronously before returning.
		prefsEditor.commit();
	}
	
	void loadState()
	{
		// Opens the MyApp preferences file in private mode through the application context.
		prefs = activity.getApplicationContext().getSharedPreferences("MyApp", activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		String completeString = prefs.getString("history", null); // null is default
		// The current field values serve as defaults, so a missing key leaves the field unchanged.
		icCount = prefs.getInt("ic", icCount);
		rateCount = prefs.getInt("rate", rateCount);
		rated = prefs.getBoolean("rated", rated);
		
		if (completeString != null)
		{
			// The saved entries fill the empty history in order, so it keeps one entry per test name
			// even if the number of tests has changed; tests added since stay "-1".
			String[] savedHistory = completeString.split(",");
			System.arraycopy(savedHistory, 0, history, 0, Math.min(savedHistory.length, history.length));
		}
	}
	
	// Refresh history list:
	
	void refreshHistory()
	{	
		// A new adapter is built so the list reads the current history array, which
		// showClearHistoryDialog replaces with a new array.
		testList.setAdapter(new HistoryAdapter(activity, testNames, history));
	}
	
	// Check rate prompt:
	
	public void checkRatePrompt()
	{
		// With rated false, the third call shows the prompt and resets the count to 0; the count
		// is saved only then or on another saveState.
		rateCount++;
		
		if (!rated && rateCount > 2)
		{
			rateCount = 0;
			saveState();
			showRateDialog();
		}
	}
	
	// Prompts:
	
	public void showRateDialog()
	{		
		// Show prompt:
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity); 
		// The dialog cannot be dismissed by back or an outside tap. Rate Us opens the store page
		// for activity.appPackageName, which also marks the app as rated; Later only closes it.
		builder.setTitle("Rate Us"); 
		builder.setMessage("We appreciate your feedback.\nThank you for supporting us.")
			   .setCancelable(false)
			   .setPositiveButton("Rate Us",  new DialogInterface.OnClickListener() 
			   { 
				   public void onClick(DialogInterface dialog, int id) 
				   {				  
					   openMarketPage(activity.appPackageName);
				   }
			   })
			   .setNegativeButton("Later",  new DialogInterface.OnClickListener() 
			   { 
				   public void onClick(DialogInterface dialog, int id) 
				   { 				  
					   dialog.cancel();
				   }
			   });

		AlertDialog alert = builder.create(); 
		alert.show();
	}
	
	/**
	 * Yes finishes the activity; No only closes the dialog.
	 */
	public void showExitDialog()
	{		
		// Show prompt:
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity); 
		builder.setTitle("Exit"); 
		builder.setMessage("Are you sure?")
			   .setCancelable(false)
			   .setPositiveButton("Yes",  new DialogInterface.OnClickListener() 
			   { 
				   public void onClick(DialogInterface dialog, int id) 
				   {		
					   activity.finish();
				   }
			   })
			   .setNegativeButton("No",  new DialogInterface.OnClickListener() 
			   { 
				   public void onClick(DialogInterface dialog, int id) 
				   { 				  
					   dialog.cancel();
				   }
			   });

		AlertDialog alert = builder.create(); 
		alert.show();
	}
	
	/**
	 * Yes abandons the test without recording a score: it resets both answer groups and then
	 * returns to the menu, which also cancels the timer.
	 */
	public void showExitTestDialog()
	{		
		// Show prompt:
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity); 
		builder.setTitle("Exit Test"); 
		builder.setMessage("Are you sure?")
			   .setCancelable(false)
			   .setPositiveButton("Yes",  new DialogInterface.OnClickListener() 
			   { 
				   public void onClick(DialogInterface dialog, int id) 
				   {		
					   // Do some cleanup:
					   
					   answer1.setText("");
					   answer2.setText("");
					   answer3.setText("");
					   answer1.setTextColor(Color.GRAY);
					   answer2.setTextColor(Color.GRAY);
					   answer3.setTextColor(Color.GRAY);
					   answer1.setEnabled(true);
					   answer2.setEnabled(true);
					   answer3.setEnabled(true);
					   answer1Secondary.setText("");
					   answer2Secondary.setText("");
					   answer3Secondary.setText("");
					   answer1Secondary.setTextColor(Color.GRAY);
					   answer2Secondary.setTextColor(Color.GRAY);
					   answer3Secondary.setTextColor(Color.GRAY);
					   answer1Secondary.setEnabled(true);
					   answer2Secondary.setEnabled(true);
					   answer3Secondary.setEnabled(true);
					   // The same guard as in showQuestion, so clearing here is not scored.
					   handleChecks = false;
					   answersGroup.clearCheck();
					   answersGroupSecondary.clearCheck();
					   handleChecks = true;
					 
					   // Exit:
					   				   
					   showMenu();
				   }
			   })
			   .setNegativeButton("No",  new DialogInterface.OnClickListener() 
			   { 
				   public void onClick(DialogInterface dialog, int id) 
				   { 				  
					   dialog.cancel();
				   }
			   });

		AlertDialog alert = builder.create(); 
		alert.show();
	}
	
	/**
	 * Yes resets every test to -1, saves, and rebuilds the list.
	 */
	public void showClearHistoryDialog()
	{		
		// Show prompt:
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity); 
		builder.setTitle("Clear History"); 
		builder.setMessage("Are you sure?")
			   .setCancelable(false)
			   .setPositiveButton("Yes",  new DialogInterface.OnClickListener() 
			   { 
				   public void onClick(DialogInterface dialog, int id) 
				   {		
					   // Clear and refresh:
					   
					   history = createEmptyHistory();
					   // The old adapter still holds the previous array, which is why
					   // refreshHistory follows the save.
					   saveState();
					   refreshHistory();
				   }
			   })
			   .setNegativeButton("No",  new DialogInterface.OnClickListener() 
			   { 
				   public void onClick(DialogInterface dialog, int id) 
				   { 				  
					   dialog.cancel();
				   }
			   });

		AlertDialog alert = builder.create(); 
		alert.show();
	}
	
	// Buttons:
	
	public void nextHistory()
	{
		// The list is rebuilt so a score just stored by showScore appears before the menu shows.
		refreshHistory();
		showMenu();
	}
	
	public void nextQuestion()
	{
		if (currentQuestions != null)
		{
			// Does nothing on the last question or before any test has loaded questions.
			if (questionIndex < currentQuestions.length - 1)
			{
				questionIndex++;
				showQuestion();
			}
		}
	}
	
	/**
	 * Button entry point for the score page.
	 */
	public void nextScore()
	{
		showScore();
	}
	
	public void tryAgain()
	{
		// Resetting to index 0 makes showQuestion shuffle the question order again.
		questionIndex = 0;
		correctCount = 0;
		
		startTest();
		showQuestion();
	}

	/**
	 * The dialog's only button closes it and returns to the menu; no score is recorded for the
	 * timed-out test.
	 */
	public void showTimeUpDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity); 
		builder.setTitle("Time's up"); 
		builder.setMessage("Time has run out for this test.")
			   .setCancelable(false)
			   .setPositiveButton("Try again",  new DialogInterface.OnClickListener() 
			   { 
				   public void onClick(DialogInterface dialog, int id) 
				   {				  
					   dialog.cancel();
					   showMenu();
				   } 
			   });

		AlertDialog alert = builder.create(); 
		alert.show();
	}
	
	String[] createEmptyHistory()
	{
		// Creates empty history:
		
		String[] newHistory = new String[testNames.length];
						
		// Each test gets -1, which HistoryAdapter shows as a blank score and which showScore
		// treats as beaten by any result.
		for (int i = 0; i < testNames.length; i++)
		{
			newHistory[i] = "-1";
		}
		
		return newHistory;
	}
}
