/*
 * Lets the user pick a chapter, a question count and the seconds allowed per question, then
 * fetches that chapter's questions from Firestore and starts the quiz. The chapter picker is
 * filled from ChapterStore, and the chapter's code names the Firestore collection to read. After a
 * successful, non-empty read, the questions are shuffled and cut to the chosen count. They are
 * then sent to QuizQuestionActivity along with the timing, the actual count and the chapter name.
 * An offline check, a progress bar and toasts cover the waiting and failure paths.
 */
package com.lorvirix.biologymcqs.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.lorvirix.biologymcqs.R;
import com.lorvirix.biologymcqs.model.Chapter;
import com.lorvirix.biologymcqs.model.ChapterStore;
import com.lorvirix.biologymcqs.model.Question;
import com.lorvirix.biologymcqs.utility.InternetStatus;
import com.warkiz.widget.IndicatorSeekBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizHomeActivity extends AppCompatActivity {

    Spinner spinnerChapter;
    IndicatorSeekBar seekBarTotalQuestions, seekBarSecondsPerQuestion;
    Button btnStart;
    ProgressBar progressBar;

    ArrayList<Chapter> chapters;
    ArrayAdapter<Chapter> chapterAdapter;

    FirebaseFirestore db;
    /**
     * Holds the sample sent to the quiz, and is replaced on each successful start.
     */
    List<Question> finalQuestions;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_home);
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.quiz_home_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        db = FirebaseFirestore.getInstance();

        spinnerChapter = (Spinner) findViewById(R.id.spinnerChapter);
        chapters = ChapterStore.getAllChapters();
        // ArrayAdapter displays each item's toString, which for Chapter is its name.
        chapterAdapter = new ArrayAdapter<Chapter>(this, android.R.layout.simple_list_item_1, chapters);
        spinnerChapter.setAdapter(chapterAdapter);

        seekBarTotalQuestions = (IndicatorSeekBar) findViewById(R.id.seekBarTotalQuestions);
        seekBarSecondsPerQuestion = (IndicatorSeekBar) findViewById(R.id.seekBarSecondsPerQuestion);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        btnStart = (Button) findViewById(R.id.btnStart);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These values are read when the button is tapped and are made final so the
                // asynchronous Firestore callback below can use them.
                final Chapter selectedChapter = (Chapter) spinnerChapter.getSelectedItem();

                // Both numbers come straight from the seek bars' current progress, so their ranges
                // are whatever the layout sets.
                final int totalQuestions = seekBarTotalQuestions.getProgress();
                final int secondsPerQuestion = seekBarSecondsPerQuestion.getProgress();

                // When offline, no request is made and the progress bar stays hidden.
                if (!InternetStatus.getInstance(QuizHomeActivity.this).isOnline()) {
                    Toast.makeText(QuizHomeActivity.this, "You are offline, please connect and retry", Toast.LENGTH_SHORT).show();
                    return;
                }

                progressBar.setVisibility(View.VISIBLE);
                // The collection name is the chapter code, e.g. "CellBiology" for the Cell Biology
                // chapter. The read is asynchronous, and its result is handled in onComplete.
                db.collection(selectedChapter.getChapterCode())
                        .get()
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(Task<QuerySnapshot> task) {
                                // The progress bar is hidden first, so it clears whether the read
                                // succeeded or failed.
                                progressBar.setVisibility(View.INVISIBLE);
                                if (task.isSuccessful()) {

                                    ArrayList<Question> questions = new ArrayList<>();
                                    for (DocumentSnapshot document : task.getResult()) {
                                        // Each document is mapped to Question by matching its
                                        // fields to the class's properties.
                                        Question q = document.toObject(Question.class);

                                        questions.add(q);

                                    }

                                    if (questions.size() > 0) {

                                        // Shuffling first and then taking the first totalQuestions
                                        // items gives a random sample with no repeats. For
                                        // example, with 40 fetched and 10 requested, the quiz uses
                                        // the first 10 of the shuffled list; with fewer fetched
                                        // than requested, it uses them all.
                                        Collections.shuffle(questions);

                                        finalQuestions = new ArrayList<>();
                                        // Math.min keeps the index in range when fewer questions
                                        // exist than were requested.
                                        for (int i = 0; i < Math.min(totalQuestions, questions.size()); i++) {

                                            finalQuestions.add(questions.get(i));
                                        }

                                        Intent intent = new Intent(QuizHomeActivity.this, QuizQuestionActivity.class);
                                        // The cast selects the Serializable overload of putExtra,
                                        // because the field is declared as a List; the object
                                        // itself is an ArrayList.
                                        intent.putExtra("QUESTIONS", (Serializable) finalQuestions);
                                        intent.putExtra("SECONDS", secondsPerQuestion);
                                        // TOTAL is the number actually sent, not the slider value.
                                        // With 6 fetched and 10 requested it is 6, and the quiz
                                        // screen uses it to find the last question.
                                        intent.putExtra("TOTAL", finalQuestions.size());
                                        intent.putExtra("CHAPTER", selectedChapter.getChapterName());
                                        startActivity(intent);
                                    } else {
                                        // A successful read of an empty collection ends here, so
                                        // no quiz is launched.
                                        Toast.makeText(QuizHomeActivity.this, "No questions available now", Toast.LENGTH_SHORT).show();
                                    }


                                } else {
                                    Toast.makeText(QuizHomeActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
