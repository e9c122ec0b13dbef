/*
 * Drives QuestionActivity under Robolectric against a three-question CellBiology bank that is
 * written before each test and removed after it. Each test starts the activity with a Chapter
 * extra, as the launcher does, and idles the main looper so the question read is delivered before
 * anything is checked. The tests cover loading, the empty, failed and offline loads, the answer
 * feedback, moving by buttons, flings and the go-to dialog, the explanation dialog, and sharing.
 */
package com.lorvirix.biologymcqs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.AdView;
import com.lorvirix.biologymcqs.R;
import com.lorvirix.biologymcqs.TestBank;
import com.lorvirix.biologymcqs.model.Chapter;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    /**
     * The name is expected as the action bar title; the code is the collection key that TestBank
     * writes the questions under.
     */
    private static final Chapter CELL_BIOLOGY = new Chapter("Cell Biology", "CellBiology");

    private QuestionActivity activity;

    @Before
    public void writeBank() throws Exception {
        // Per TestBank, question k has options "Ak" to "Dk" with "Bk" right. Question 1 has no
        // explanation or image, and question 2 has an image.
        TestBank.use("CellBiology", 3);
    }

    @After
    public void clearBank() {
        // Without the property, the next read falls back to the default bank path, so no test's
        // bank leaks into another.
        System.clearProperty(TestBank.PROPERTY);
    }

    /** Starts QuestionActivity as the launcher does, and lets the read complete. */
    private void start(Chapter chapter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class);
        intent.putExtra("CHAPTER", chapter);
        // setup runs create, start and resume; the read those steps begin is still pending until
        // the looper is idled.
        activity = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs anything the click posted to the main looper before the test
        // checks the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadShowsTitleAndFirstQuestion() {
        start(CELL_BIOLOGY);

        assertEquals("Cell Biology", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Question 1", text(R.id.tvQuestion));
        assertEquals("A1", text(R.id.btnA));
        assertEquals("B1", text(R.id.btnB));
        assertEquals("C1", text(R.id.btnC));
        assertEquals("D1", text(R.id.btnD));
        assertEquals("1 of 3", text(R.id.btnNumber));
        // The latest dialog is the loading HUD shown while reading, and it is expected to be
        // dismissed once the questions arrive.
        assertFalse("the loading HUD is gone", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void emptyFailedAndOfflineLoadsLeaveNoQuestions() {
        // The bank has no "Enzymes" collection, so the read yields zero documents. Next and a
        // fling then have nothing to show, and the counter stays empty.
        start(new Chapter("Enzymes", "Enzymes"));
        assertEquals("No questions available now", ShadowToast.getTextOfLatestToast());
        click(R.id.btnNext);
        assertEquals("Questions not available", ShadowToast.getTextOfLatestToast());
        fling(400, 100);
        assertEquals("", text(R.id.btnNumber));

        // Points the read at a file that does not exist, so the Task fails and the activity
        // reports a general error.
        TestBank.useUnreadable();
        start(CELL_BIOLOGY);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, InternetStatus.isOnline returns false. The activity reports
        // connection issues and loads nothing, so an answer tap finds no questions.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        start(CELL_BIOLOGY);
        assertEquals("Connection Issues, Connect to Internet", ShadowToast.getTextOfLatestToast());
        click(R.id.btnA);
        assertEquals("Questions not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerShowsCorrectOrWrongImageForHalfASecond() {
        start(CELL_BIOLOGY);

        // "B" is right in every bank question, so btnB must show the correct image and btnC the
        // wrong one.
        for (int button : new int[]{R.id.btnB, R.id.btnC}) {
            activity.findViewById(button).performClick();
            ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            // The image is the first child of the dialog's root layout inside the content frame.
            ImageView image = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
            assertEquals(button == R.id.btnB ? R.drawable.correct : R.drawable.wrong,
                    shadowOf(image.getBackground()).getCreatedFromResId());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            // The feedback dialog is expected to close after 500 ms of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    private void fling(float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        // A fling is three touch events 20 ms apart at a fixed y of 300. From 400 to 100 moves
        // left by 300 pixels, which goes forward; from 100 to 400 goes back.
        activity.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void buttonsAndFlingsMoveOneQuestionWithinBounds() {
        start(CELL_BIOLOGY);

        // At question 1, Previous only toasts and stays on the first question.
        click(R.id.btnPrevious);
        assertEquals("This is the first question", ShadowToast.getTextOfLatestToast());
        click(R.id.btnNext);
        assertEquals("2 of 3", text(R.id.btnNumber));
        fling(400, 100);
        assertEquals("3 of 3", text(R.id.btnNumber));
        assertEquals("Question 3", text(R.id.tvQuestion));
        // At "3 of 3", Next only toasts; the later fling back and Previous then walk down to "1 of
        // 3".
        click(R.id.btnNext);
        assertEquals("This is the last question", ShadowToast.getTextOfLatestToast());
        fling(100, 400);
        assertEquals("2 of 3", text(R.id.btnNumber));
        click(R.id.btnPrevious);
        assertEquals("1 of 3", text(R.id.btnNumber));
    }

    private void goTo(String number) {
        click(R.id.btnGoTo);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edQuestionNumber)).setText(number);
        // The positive button submits the number typed into edQuestionNumber.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goToJumpsToTypedNumberAndRejectsOthers() {
        start(CELL_BIOLOGY);

        goTo("3");
        assertEquals("3 of 3", text(R.id.btnNumber));
        assertEquals("Question 3", text(R.id.tvQuestion));
        // An empty entry, 0, and 4 (past the last of 3) are each rejected with a toast, and the
        // counter stays on "3 of 3".
        goTo("");
        assertEquals("Question Number not provided", ShadowToast.getTextOfLatestToast());
        goTo("0");
        assertEquals("Question number 0 not available", ShadowToast.getTextOfLatestToast());
        goTo("4");
        assertEquals("Question number 4 not available", ShadowToast.getTextOfLatestToast());
        assertEquals("3 of 3", text(R.id.btnNumber));
    }

    @Test
    public void explanationShowsAnswerExplanationAndImage() {
        // Registers Picasso's provider so that question 2's image load in the dialog has a Picasso
        // instance.
        Robolectric.setupContentProvider(PicassoProvider.class);
        start(CELL_BIOLOGY);

        for (int question = 1; question <= 2; question++) {
            click(R.id.btnExp);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The answer shown is the option text "Bk" held in ans. For question 1, exp "na" shows
            // as "Self Explanatory" and img "na" hides ivDetail.
            assertEquals("B" + question, ((TextView) dialog.findViewById(R.id.tvAnswer)).getText().toString());
            assertEquals(question == 1 ? "Self Explanatory" : "Explanation 2",
                    ((TextView) dialog.findViewById(R.id.tvExplanation)).getText().toString());
            assertEquals(question == 1 ? View.GONE : View.VISIBLE,
                    dialog.findViewById(R.id.ivDetail).getVisibility());
            // The dialog is dismissed first so that the Next click and the following lookup act on
            // the activity, not on the old dialog.
            dialog.dismiss();
            click(R.id.btnNext);
        }
    }

    @Test
    public void shareSendsTheQuestionAsText() {
        start(CELL_BIOLOGY);
        // Moves to question 2, which has an explanation, so the shared text ends with one.
        click(R.id.btnNext);
        click(R.id.btnShare);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Expected format: chapter name, the question, options lettered A to D, the answer and the
        // explanation, with a blank line between the blocks.
        assertEquals("Cell Biology\n\nQuestion: Question 2\n\nA - A2\nB - B2\nC - C2\nD - D2\n\n"
                + "Answer: B2\n\nExplanation: Explanation 2", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
