/*
 * Exercises the quiz path under Robolectric. QuizHomeActivity takes a chapter from a spinner and
 * counts from two seek bars, then starts QuizQuestionActivity. Timed answering there leads to
 * QuizResultActivity, and the review goes on to CorrectAnswersActivity. A four-question Enzymes
 * bank is written before each test and removed after it. The picked questions travel between all
 * these activities as a serialized list under "QUESTIONS".
 */
package com.lorvirix.biologymcqs.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirix.biologymcqs.R;
import com.lorvirix.biologymcqs.TestBank;
import com.lorvirix.biologymcqs.model.Question;
import com.squareup.picasso.PicassoProvider;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Spinner position 3 is expected to be the Enzymes chapter, whose name comes back in the
     * "CHAPTER" extra.
     */
    private static final int ENZYMES = 3;

    @Before
    public void writeBank() throws Exception {
        TestBank.use("Enzymes", 4);
    }

    @After
    public void clearBank() {
        System.clearProperty(TestBank.PROPERTY);
    }

    /** Picks Enzymes, the count and the seconds in QuizHomeActivity, taps Start; returns what it starts. */
    private Intent setUpQuiz(int count, int seconds) {
        QuizHomeActivity home = Robolectric.setupActivity(QuizHomeActivity.class);
        Spinner spinner = home.findViewById(R.id.spinnerChapter);
        // The spinner offers the same 19 chapters that the launcher lists.
        assertEquals(19, spinner.getCount());
        spinner.setSelection(ENZYMES);
        ((IndicatorSeekBar) home.findViewById(R.id.seekBarTotalQuestions)).setProgress(count);
        ((IndicatorSeekBar) home.findViewById(R.id.seekBarSecondsPerQuestion)).setProgress(seconds);
        home.findViewById(R.id.btnStart).performClick();
        // Lets the read Task deliver before the started Intent is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when Start launched nothing; the offline, empty and failed cases check
        // exactly that.
        return shadowOf(home).getNextStartedActivity();
    }

    private static List<Question> questions(Intent intent) {
        // An unchecked cast of whatever Serializable list the activity put under "QUESTIONS".
        return (List<Question>) intent.getSerializableExtra("QUESTIONS");
    }

    @Test
    public void setupStartsQuizWithDistinctQuestionsOfTheChapter() {
        // Asks for 3 of the 4 questions. Every pick must be one of "Question 1" to "Question 4",
        // and a set size of 3 proves there is no repeat.
        Intent quiz = setUpQuiz(3, 7);
        assertEquals(QuizQuestionActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("Enzymes", quiz.getStringExtra("CHAPTER"));
        assertEquals(7, quiz.getIntExtra("SECONDS", 0));
        assertEquals(3, quiz.getIntExtra("TOTAL", 0));
        HashSet<String> distinct = new HashSet<>();
        for (Question question : questions(quiz)) {
            assertTrue(question.getQ().matches("Question [1-4]"));
            distinct.add(question.getQ());
        }
        assertEquals(3, distinct.size());

        // Asking for 10 from a bank of 4 caps both the list and TOTAL at 4.
        Intent fewer = setUpQuiz(10, 7);
        assertEquals(4, questions(fewer).size());
        assertEquals(4, fewer.getIntExtra("TOTAL", 0));
    }

    @Test
    public void setupStopsWhenEmptyFailedOrOffline() throws Exception {
        // Rewrites the bank with only a Digestion collection, so the Enzymes read comes back empty
        // and nothing starts.
        TestBank.use("Digestion", 2);
        assertNull(setUpQuiz(3, 7));
        assertEquals("No questions available now", ShadowToast.getTextOfLatestToast());

        TestBank.useUnreadable();
        assertNull(setUpQuiz(3, 7));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline at setup gives its own message, different from QuestionActivity's.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        assertNull(setUpQuiz(3, 7));
        assertEquals("You are offline, please connect and retry", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timedQuizCountsTapsAndMovesOnTimeoutToResult() {
        // Quiz of 3 questions at 5 seconds per question.
        Intent quiz = setUpQuiz(3, 5);
        QuizQuestionActivity activity = Robolectric.buildActivity(QuizQuestionActivity.class, quiz).setup().get();
        TextView number = activity.findViewById(R.id.tvQuestionNumber);
        assertEquals("Enzymes", activity.getSupportActionBar().getTitle().toString());
        assertEquals("1 of 3", number.getText().toString());
        assertEquals(questions(quiz).get(0).getQ(), ((TextView) activity.findViewById(R.id.tvQuestion)).getText().toString());

        // With no tap, 6 s of looper time is expected to time question 1 out and move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("2 of 3", number.getText().toString());
        // The test expects question 2 still to be showing after 5.9 s, so the tap on B, the right
        // option in every bank question, lands on question 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        activity.findViewById(R.id.btnB).performClick();
        // 250 ms is enough for the post-tap step to show the next question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals("3 of 3", number.getText().toString());
        assertFalse(activity.isFinishing());
        // A is wrong. On the last question this tap must start the result screen and finish the
        // quiz.
        activity.findViewById(R.id.btnA).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The result receives the same question list the quiz was given.
        assertEquals(questions(quiz), questions(result));

        QuizResultActivity resultActivity = Robolectric.buildActivity(QuizResultActivity.class, result).setup().get();
        assertEquals("Enzymes", ((TextView) resultActivity.findViewById(R.id.tvChapter)).getText().toString());
        assertEquals("Total Questions: 3", ((TextView) resultActivity.findViewById(R.id.tvTotal)).getText().toString());
        // Trace: question 1 timed out, question 2 was answered B (right), and question 3 was
        // answered A (wrong). That gives Correct 1 and Wrong 1 out of 3, so a timed-out question
        // counts as neither.
        assertEquals("Correct: 1", ((TextView) resultActivity.findViewById(R.id.tvCorrect)).getText().toString());
        assertEquals("Wrong: 1", ((TextView) resultActivity.findViewById(R.id.tvWrong)).getText().toString());
    }

    @Test
    public void reviewFromResultListsQuestionsWithTheRightOptionHighlighted() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent result = new Intent(RuntimeEnvironment.getApplication(), QuizResultActivity.class);
        // Copied into an ArrayList so that putExtra takes the Serializable overload.
        ArrayList<Question> questions = new ArrayList<>(questions(setUpQuiz(4, 5)));
        result.putExtra("QUESTIONS", questions).putExtra("CHAPTER", "Enzymes");
        QuizResultActivity resultActivity = Robolectric.buildActivity(QuizResultActivity.class, result).setup().get();
        resultActivity.findViewById(R.id.btnCorrectAnswers).performClick();
        Intent review = shadowOf(resultActivity).getNextStartedActivity();
        assertEquals(questions, questions(review));

        CorrectAnswersActivity activity = Robolectric.buildActivity(CorrectAnswersActivity.class, review).setup().get();
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        // The tall exact measure lets all four review rows be created as children.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 20000);
        assertEquals(4, recyclerView.getChildCount());

        int primary = activity.getResources().getColor(R.color.colorPrimary);
        for (int row = 0; row < 4; row++) {
            View view = recyclerView.getChildAt(row);
            Question question = questions.get(row);
            // k is the number after "Question ", used to build the expected option text "Bk".
            String k = question.getQ().substring("Question ".length());
            assertEquals("Question # " + (row + 1), ((TextView) view.findViewById(R.id.tvQuestionNumber)).getText().toString());
            assertEquals(question.getQ(), ((TextView) view.findViewById(R.id.tvQuestion)).getText().toString());
            assertEquals("B: B" + k, ((TextView) view.findViewById(R.id.tvB)).getText().toString());
            // Only the right option, B, is drawn in colorPrimary; the other three stay black.
            assertEquals(primary, ((TextView) view.findViewById(R.id.tvB)).getCurrentTextColor());
            for (int option : new int[]{R.id.tvA, R.id.tvC, R.id.tvD}) {
                assertEquals(Color.BLACK, ((TextView) view.findViewById(option)).getCurrentTextColor());
            }
            assertEquals("Explanation: " + question.getExp(), ((TextView) view.findViewById(R.id.tvExplanation)).getText().toString());
            // ivDetail is hidden only when img is "na"; question 2 carries an image.
            assertEquals(question.getImg().equals("na") ? View.GONE : View.VISIBLE,
                    view.findViewById(R.id.ivDetail).getVisibility());
        }
    }
}
