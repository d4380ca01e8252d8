/*
 * Drives MainActivity under Robolectric the way a user would: tapping list rows, radio options,
 * buttons, menu items, the Back key and dialog buttons. It then reads views, TestController fields
 * and the "MyApp" shared preferences to check the outcome. Each helper at the top wraps one
 * interaction and ends by idling the main looper, so posted work and dialogs have settled before
 * any assertion. The job tests cover whole user flows, and the later tests pin the rules those
 * flows rest on: the rate-prompt cadence, the colour bands of history rows, percent truncation,
 * timer formatting and the exercise data format.
 */
package com.priralin.prufungB1_B2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * These are the colours the tests expect: GREEN for a correct option and for percents of 80
	 * and over, RED for a wrong option and for percents below 60.
	 */
	static final int GREEN = Color.parseColor("#088A29");
	static final int RED = Color.parseColor("#ff0000");

	// Helpers:

	static MainActivity launch()
	{
		// setup() takes the activity through create, start and resume, so the list page and its
		// adapter exist before any helper touches a view.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void idle()
	{
		// Runs the tasks already due on the paused main looper without moving the clock, so posted
		// work and dialogs finish but the test timer does not tick.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(MainActivity activity, int id)
	{
		// performClick calls the listener at once; the idle that follows lets anything it posted
		// run as well.
		activity.findViewById(id).performClick();
		idle();
	}

	static String text(MainActivity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The score page's percent: the list's rows hold a percent too. */
	static String scorePercent(MainActivity activity)
	{
		return ((TextView) activity.findViewById(R.id.page3).findViewById(R.id.percent)).getText().toString();
	}

	static boolean shown(MainActivity activity, int id)
	{
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static String rowText(MainActivity activity, int position, int id)
	{
		ListView list = activity.findViewById(R.id.testlist);
		// Builds a fresh row from the adapter instead of reading the ListView's children, so it
		// works for rows that are not laid out and always reflects the adapter's current data.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	static String rowPercent(MainActivity activity, int position)
	{
		return rowText(activity, position, R.id.percent);
	}

	static void tapTitle(MainActivity activity, int position)
	{
		ListView list = activity.findViewById(R.id.testlist);
		// Passes the row view with the position as both position and id, which fires the list's
		// item-click listener just as a tap on that row would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** The three options of the radio group that is shown. */
	static RadioButton[] options(MainActivity activity)
	{
		// Successive questions alternate between the two groups (see
		// nextShowsTheFollowingQuestionInTheOtherGroup), so the helper reads whichever group is
		// visible; it expects each group's first three children to be its radio buttons.
		RadioGroup group = activity.findViewById(shown(activity, R.id.answers_rg) ? R.id.answers_rg : R.id.answers_rg_2);
		return new RadioButton[] {(RadioButton) group.getChildAt(0), (RadioButton) group.getChildAt(1),
				(RadioButton) group.getChildAt(2)};
	}

	static RadioButton option(MainActivity activity, boolean right)
	{
		for (RadioButton button : options(activity))
		{
			// The option text is compared with TestController.correctAnswer. With right false, the
			// first option that does not match is returned, and with right true the matching one;
			// if no option qualifies, the helper throws.
			if (button.getText().equals(activity.testController.correctAnswer) == right)
			{
				return button;
			}
		}
		throw new AssertionError("no such option");
	}

	/** Answers every question of the running test, the first `right` of them correctly, then taps Finish. */
	static void takeTest(MainActivity activity, int position, int right)
	{
		tapTitle(activity, position);
		for (int i = 0; i < 10; i++)
		{
			// For example, with right = 8, questions 1 to 8 get the correct option and 9 and 10 a
			// wrong one; Next is tapped after the first nine and Finish after the tenth, so a test
			// is assumed to have ten questions.
			option(activity, i < right).performClick();
			click(activity, i < 9 ? R.id.nextBtn : R.id.finishBtn);
		}
	}

	static AlertDialog dialog(String title)
	{
		// getLatestAlertDialog also returns a dialog that was already dismissed, so the helper
		// checks isShowing, and the title tells which dialog actually appeared.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	static void answer(AlertDialog dialog, int which)
	{
		dialog.getButton(which).performClick();
		idle();
	}

	static void pressBack(MainActivity activity)
	{
		// Both the down and the up event are dispatched, as a real key press sends them.
		// MainActivity consumes the down event, so the default Back handling never runs.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	static Intent menu(MainActivity activity, int item)
	{
		// clickMenuItem goes through onOptionsItemSelected. getNextStartedActivity is null when
		// the item only opened a dialog, which rateUsOpensTheStoreAndLaterCloses relies on.
		shadowOf(activity).clickMenuItem(item);
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	// Jobs:

	@Test
	public void openAppListsTheEightTitlesBlank()
	{
		MainActivity activity = launch();
		ListView list = activity.findViewById(R.id.testlist);
		assertTrue(shown(activity, R.id.page1));
		assertFalse(shown(activity, R.id.page2) || shown(activity, R.id.page3));
		assertEquals(8, list.getAdapter().getCount());
		for (int i = 0; i < 8; i++)
		{
			assertEquals(new GermanExerciseData().topicTitles[i], rowText(activity, i, R.id.test));
			// An empty percent marks a test that has no saved score yet.
			assertEquals("", rowPercent(activity, i));
		}
	}

	@Test
	public void tappingATitleStartsItsTestWithTimer()
	{
		MainActivity activity = launch();
		tapTitle(activity, 2);
		assertTrue(shown(activity, R.id.page2));
		assertFalse(shown(activity, R.id.page1));
		// List position 2 shows the title prefixed "3) ", and its questions come from
		// exercisesByChapter key 3, so chapter keys are one-based while list positions are
		// zero-based.
		assertEquals("3) Konjuktiv II", text(activity, R.id.testname));

		String question = text(activity, R.id.question);
		String[] parts = null;
		// Splitting an exercise on "#####" gives the question, the options joined by "##", and the
		// answer number; the exercise that matches is the one whose question, prefixed "1) ",
		// equals the question shown.
		for (String exercise : new GermanExerciseData().exercisesByChapter.get(3))
		{
			if (question.equals("1) " + exercise.split("#####")[0]))
			{
				parts = exercise.split("#####");
			}
		}
		String[] shown = new String[3];
		for (int i = 0; i < 3; i++)
		{
			shown[i] = options(activity)[i].getText().toString();
		}
		// Both arrays are sorted, so the check does not depend on the order in which the options
		// are displayed.
		Arrays.sort(shown);
		String[] expected = parts[1].split("##");
		Arrays.sort(expected);
		assertTrue(Arrays.equals(expected, shown));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		String left = text(activity, R.id.timerText);
		String elapsed = text(activity, R.id.timerText2);
		// After five seconds of virtual clock the two-minute countdown reads 01:55 and the elapsed
		// time reads 00:05; one second of slack either way absorbs the timing of the ticks.
		assertTrue(left, left.equals("01:55") || left.equals("01:54"));
		assertTrue(elapsed, elapsed.equals("( 00:05 )") || elapsed.equals("( 00:06 )"));
	}

	@Test
	public void answeringColoursLocksAndCounts()
	{
		MainActivity activity = launch();
		tapTitle(activity, 0);
		// Next stays hidden until an option has been picked.
		assertFalse(shown(activity, R.id.nextBtn));
		RadioButton right = option(activity, true);
		right.performClick();
		assertEquals(GREEN, right.getCurrentTextColor());
		assertEquals(1, activity.testController.correctCount);
		for (RadioButton button : options(activity))
		{
			assertFalse(button.isEnabled());
		}
		assertTrue(shown(activity, R.id.nextBtn));
		assertFalse(shown(activity, R.id.finishBtn));

		click(activity, R.id.nextBtn);
		RadioButton wrong = option(activity, false);
		right = option(activity, true);
		wrong.performClick();
		assertEquals(RED, wrong.getCurrentTextColor());
		// After a wrong pick the right option still turns green, which reveals the answer, and
		// correctCount stays at 1.
		assertEquals(GREEN, right.getCurrentTextColor());
		assertEquals(1, activity.testController.correctCount);
	}

	@Test
	public void lastAnswerShowsFinishInsteadOfNext()
	{
		MainActivity activity = launch();
		tapTitle(activity, 0);
		for (int i = 0; i < 9; i++)
		{
			option(activity, true).performClick();
			click(activity, R.id.nextBtn);
		}
		option(activity, true).performClick();
		// On the tenth answer, Finish replaces Next, and Exit is hidden as well.
		assertFalse(shown(activity, R.id.nextBtn) || shown(activity, R.id.exitBtn));
		assertTrue(shown(activity, R.id.finishBtn));
	}

	@Test
	public void nextShowsTheFollowingQuestionInTheOtherGroup()
	{
		MainActivity activity = launch();
		tapTitle(activity, 4);
		assertTrue(shown(activity, R.id.answers_rg));
		assertFalse(shown(activity, R.id.answers_rg_2));
		option(activity, true).performClick();
		click(activity, R.id.nextBtn);

		// Questions are numbered "n) ", and the groups alternate answers_rg, answers_rg_2,
		// answers_rg. Each new group comes back enabled, unchecked and grey.
		assertTrue(text(activity, R.id.question).startsWith("2) "));
		assertTrue(shown(activity, R.id.answers_rg_2));
		assertFalse(shown(activity, R.id.answers_rg));
		for (RadioButton button : options(activity))
		{
			assertTrue(button.isEnabled());
			assertFalse(button.isChecked());
			assertEquals(Color.GRAY, button.getCurrentTextColor());
		}
		option(activity, true).performClick();
		click(activity, R.id.nextBtn);
		assertTrue(text(activity, R.id.question).startsWith("3) "));
		assertTrue(shown(activity, R.id.answers_rg));
	}

	@Test
	public void finishShowsTheScoreAndSavesIt()
	{
		MainActivity activity = launch();
		takeTest(activity, 1, 8);
		assertTrue(shown(activity, R.id.page3));
		assertFalse(shown(activity, R.id.page2));
		assertEquals("8/10", text(activity, R.id.result));
		assertEquals("80%", scorePercent(activity));
		// History is stored as eight comma-separated percents with -1 for a test never scored;
		// position 1 gets 80, from 8 right answers out of 10.
		assertEquals("-1,80,-1,-1,-1,-1,-1,-1", activity.getSharedPreferences("MyApp", Context.MODE_PRIVATE)
				.getString("history", null));
	}

	@Test
	public void tryAgainRestartsTheSameTest()
	{
		MainActivity activity = launch();
		takeTest(activity, 5, 3);
		click(activity, R.id.tryAgainBtn);
		assertTrue(shown(activity, R.id.page2));
		assertEquals("6) Futur", text(activity, R.id.testname));
		assertTrue(text(activity, R.id.question).startsWith("1) "));
		assertEquals(0, activity.testController.correctCount);
		assertTrue(options(activity)[0].isEnabled());
	}

	@Test
	public void backToListShowsTheNewBest()
	{
		MainActivity activity = launch();
		takeTest(activity, 6, 10);
		click(activity, R.id.historyBtn);
		assertTrue(shown(activity, R.id.page1));
		assertFalse(shown(activity, R.id.page3));
		assertEquals("100%", rowPercent(activity, 6));
		// A single return to the list does not prompt for a rating; the prompt comes on every
		// third return.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void exitButtonAsksBeforeLeavingTheTest()
	{
		MainActivity activity = launch();
		tapTitle(activity, 0);
		click(activity, R.id.exitBtn);
		answer(dialog("Exit Test"), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(shown(activity, R.id.page2));
		assertTrue(activity.testController.testRunning);

		click(activity, R.id.exitBtn);
		answer(dialog("Exit Test"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(shown(activity, R.id.page1));
		assertFalse(shown(activity, R.id.page2));
		// Leaving the test clears the option texts and resets correctCount.
		assertEquals("", options(activity)[0].getText().toString());
		assertEquals(0, activity.testController.correctCount);
	}

	@Test
	public void backKeyDuringATestAsksToLeaveIt()
	{
		MainActivity activity = launch();
		tapTitle(activity, 0);
		pressBack(activity);
		answer(dialog("Exit Test"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(shown(activity, R.id.page1));
		// Back during a test leaves the test but keeps the activity open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void timeRunningOutReturnsToTheList()
	{
		MainActivity activity = launch();
		tapTitle(activity, 0);
		// Two minutes of virtual clock use up the countdown; the list returns and testRunning is
		// cleared once the "Time's up" dialog is accepted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertEquals("00:00", text(activity, R.id.timerText));
		answer(dialog("Time's up"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(shown(activity, R.id.page1));
		assertFalse(activity.testController.testRunning);
	}

	@Test
	public void clearHistoryAsksThenBlanksEveryPercent()
	{
		MainActivity activity = launch();
		takeTest(activity, 0, 5);
		click(activity, R.id.historyBtn);
		menu(activity, R.id.menu_clear_history);
		answer(dialog("Clear History"), AlertDialog.BUTTON_NEGATIVE);
		// The negative button keeps the history unchanged.
		assertEquals("50%", rowPercent(activity, 0));

		menu(activity, R.id.menu_clear_history);
		answer(dialog("Clear History"), AlertDialog.BUTTON_POSITIVE);
		assertEquals("", rowPercent(activity, 0));
		assertEquals("-1,-1,-1,-1,-1,-1,-1,-1", activity.getSharedPreferences("MyApp", Context.MODE_PRIVATE)
				.getString("history", null));
	}

	@Test
	public void rateUsOpensTheStoreAndLaterCloses()
	{
		MainActivity activity = launch();
		// menu() returns null here because Rate Us only opens a dialog, and "Later" (the negative
		// button) dismisses it without setting rated.
		assertNull(menu(activity, R.id.menu_rate));
		AlertDialog later = dialog("Rate Us");
		answer(later, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(later.isShowing());
		assertFalse(activity.testController.rated);

		menu(activity, R.id.menu_rate);
		answer(dialog("Rate Us"), AlertDialog.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store URI is built from the app's package name.
		assertEquals("market://details?id=com.priralin.prufungB1_B2", intent.getDataString());
		assertTrue(activity.testController.rated);
	}

	@Test
	public void moreAppsOpensTheMakersStorePage()
	{
		Intent intent = menu(launch(), R.id.menu_more_apps);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The publisher query is built from R.string.developer_name.
		assertEquals("market://search?q=pub:Priralin", intent.getDataString());
	}

	@Test
	public void webPageOpensTheKeptUrl()
	{
		MainActivity activity = launch();
		Intent intent = menu(activity, R.id.menu_web_page);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(activity.getString(R.string.web_url), intent.getDataString());
	}

	@Test
	public void backKeyOnTheListAsksBeforeFinishing()
	{
		MainActivity activity = launch();
		pressBack(activity);
		answer(dialog("Exit"), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		pressBack(activity);
		answer(dialog("Exit"), AlertDialog.BUTTON_POSITIVE);
		// Only the positive button of the Exit dialog finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resultsComeBackAfterARestart()
	{
		MainActivity first = launch();
		takeTest(first, 7, 9);
		first.finish();

		MainActivity again = launch();
		assertEquals("90%", rowPercent(again, 7));
		assertEquals("", rowPercent(again, 0));
		again.finish();

		// A history saved when there were fewer tests keeps its scores, and the new tests can be taken.
		SharedPreferences prefs = again.getSharedPreferences("MyApp", Context.MODE_PRIVATE);
		// A shorter saved history of six entries still loads: the missing positions show blank,
		// and a new score extends the stored list to eight entries while keeping the old ones.
		prefs.edit().putString("history", "-1,70,-1,-1,-1,-1").commit();
		MainActivity older = launch();
		assertEquals("70%", rowPercent(older, 1));
		assertEquals("", rowPercent(older, 7));
		takeTest(older, 7, 5);
		assertEquals("-1,70,-1,-1,-1,-1,-1,50", prefs.getString("history", null));
	}

	// Rules the jobs rest on:

	@Test
	public void ratePromptEveryThirdReturnUntilRatedAndRatedIsKept()
	{
		MainActivity activity = launch();
		// The test checks that no dialog exists before each of the three returns, so the prompt
		// can only appear on the third return.
		for (int i = 1; i <= 3; i++)
		{
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			takeTest(activity, 0, 0);
			click(activity, R.id.historyBtn);
		}
		answer(dialog("Rate Us"), AlertDialog.BUTTON_NEGATIVE);
		for (int i = 1; i <= 3; i++)
		{
			// reset clears the recorded latest dialog, so dialog() can only find the new prompt
			// and not the one dismissed earlier.
			ShadowAlertDialog.reset();
			takeTest(activity, 0, 0);
			click(activity, R.id.historyBtn);
		}
		answer(dialog("Rate Us"), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.priralin.prufungB1_B2",
				shadowOf(activity).getNextStartedActivity().getDataString());
		activity.finish();

		MainActivity again = launch();
		// rated survives a relaunch, and once it is set, three further returns show no prompt.
		assertTrue(again.testController.rated);
		ShadowAlertDialog.reset();
		for (int i = 1; i <= 3; i++)
		{
			takeTest(again, 0, 0);
			click(again, R.id.historyBtn);
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void historyRowsAreBlankCappedAndColouredByBand()
	{
		MainActivity activity = launch();
		// Percents below 0 show blank, values above 100 are capped at 100%, under 60 is red, 60 to
		// 79 is #f86802, and 80 and over is green. The colour of the blank row is not checked.
		String[] percents = {"-1", "0", "59", "60", "79", "80", "150"};
		String[] shown = {"", "0%", "59%", "60%", "79%", "80%", "100%"};
		int[] colours = {0, RED, RED, Color.parseColor("#f86802"), Color.parseColor("#f86802"), GREEN, GREEN};
		// The same array serves as both titles and percents; only the percent view is examined.
		HistoryAdapter adapter = new HistoryAdapter(activity, percents, percents);
		for (int i = 0; i < percents.length; i++)
		{
			TextView percent = adapter.getView(i, null, null).findViewById(R.id.percent);
			assertEquals(shown[i], percent.getText().toString());
			if (i > 0)
			{
				assertEquals(colours[i], percent.getCurrentTextColor());
			}
		}
	}

	@Test
	public void scorePercentIsCutTowardZeroAndOnlyABetterOneIsSaved()
	{
		MainActivity activity = launch();
		// Test 1's questions are cut to three so the percents are not multiples of ten: 2/3 is
		// shown as 66 by truncation rather than 67. Key 1 of questionsByTest feeds list position
		// 0.
		String[] three = Arrays.copyOf(activity.testController.questionsByTest.get(1), 3);
		activity.testController.questionsByTest.put(1, three);
		String[] expected = {"66%", "33%"};
		for (int round = 0; round < 2; round++)
		{
			tapTitle(activity, 0);
			for (int i = 0; i < 3; i++)
			{
				// Round 0 answers two of the three right (66%) and round 1 only one (33%), and the
				// lower second score must not replace the saved 66.
				option(activity, i < 2 - round).performClick();
				click(activity, i < 2 ? R.id.nextBtn : R.id.finishBtn);
			}
			assertEquals(expected[round], scorePercent(activity));
		}
		assertEquals("66", activity.testController.history[0]);
		assertEquals("66%", rowPercent(activity, 0));
	}

	@Test
	public void timerShowsMinutesAndSeconds()
	{
		MainActivity activity = launch();
		// The second argument picks the view: 1 writes timerText, 2 writes timerText2 in brackets.
		// For example, 125000 ms is 2 min 5 s, giving "02:05", and 75000 gives "( 01:15 )".
		activity.testController.updateTimerDisplay(125000, 1);
		activity.testController.updateTimerDisplay(75000, 2);
		assertEquals("02:05", text(activity, R.id.timerText));
		assertEquals("( 01:15 )", text(activity, R.id.timerText2));
	}

	@Test
	public void everyExerciseSplitsIntoQuestionThreeOptionsAndAnswer()
	{
		Map<Integer, String[]> chapters = new GermanExerciseData().exercisesByChapter;
		int count = 0;
		for (int chapter = 1; chapter <= 8; chapter++)
		{
			for (String exercise : chapters.get(chapter))
			{
				String[] parts = exercise.split("#####");
				// Each exercise needs a non-empty question, exactly three options with no
				// surrounding spaces, and a one-based answer number from 1 to 3.
				assertEquals(exercise, 3, parts.length);
				String[] options = parts[1].split("##");
				assertEquals(exercise, 3, options.length);
				for (String option : options)
				{
					assertEquals(exercise, option.trim(), option);
				}
				int answer = Integer.parseInt(parts[2]);
				assertTrue(exercise, answer >= 1 && answer <= 3);
				assertNotEquals(exercise, "", parts[0]);
				count++;
			}
		}
		// Eight chapters of ten exercises each make 80.
		assertEquals(80, count);
	}
}
