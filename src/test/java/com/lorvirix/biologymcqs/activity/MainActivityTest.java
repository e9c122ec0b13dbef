/*
 * Drives MainActivity under Robolectric. It lays the chapter list out, checks every row's name
 * against ChapterStore, taps the second card and follows that Intent into QuestionActivity, then
 * taps the quiz button.
 */
package com.lorvirix.biologymcqs.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirix.biologymcqs.R;
import com.lorvirix.biologymcqs.model.Chapter;
import com.lorvirix.biologymcqs.model.ChapterStore;
import com.lorvirix.biologymcqs.quiz.QuizHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherListsChaptersAndOpensPracticeAndQuiz() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        // An exact 20000-pixel height lets the RecyclerView create every row at once; with a
        // screen-sized height only the visible rows would be children, and the count below would
        // fail.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 20000);

        List<Chapter> chapters = ChapterStore.getAllChapters();
        // Expects 19 rows. The loop then walks ChapterStore's list, so a store of a different size
        // fails here before any name is compared.
        assertEquals(19, recyclerView.getChildCount());
        for (int k = 0; k < chapters.size(); k++) {
            TextView name = recyclerView.getChildAt(k).findViewById(R.id.tvChapterName);
            assertEquals(chapters.get(k).getChapterName(), name.getText().toString());
        }

        // Row 1 is the second chapter, which the next lines expect to carry the code
        // "CellBiology".
        recyclerView.getChildAt(1).findViewById(R.id.cardView).performClick();
        // getNextStartedActivity removes the Intent it returns, so the call after the quiz tap
        // sees only the quiz Intent.
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("CellBiology", ((Chapter) practice.getSerializableExtra("CHAPTER")).getChapterCode());
        // The chapter opens on the sample question bank in stubs/.
        QuestionActivity questions = Robolectric.buildActivity(QuestionActivity.class, practice).setup().get();
        // The question read completes on the main looper, so it must be idled before the question
        // text is set.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cell Biology", questions.getSupportActionBar().getTitle().toString());
        assertEquals("The powerhouse of the cell is the",
                ((TextView) questions.findViewById(R.id.tvQuestion)).getText().toString());
        // "1 of 3" means the default bank holds three CellBiology questions.
        assertEquals("1 of 3", ((TextView) questions.findViewById(R.id.btnNumber)).getText().toString());

        activity.findViewById(R.id.btnQuiz).performClick();
        Intent quiz = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizHomeActivity.class.getName(), quiz.getComponent().getClassName());
    }
}
