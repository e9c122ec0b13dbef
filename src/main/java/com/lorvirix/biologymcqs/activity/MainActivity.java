/*
 * Lists the chapters from ChapterStore in a vertical RecyclerView and opens the chosen one in
 * QuestionActivity. A tapped card comes back from ChapterAdapter as a position through
 * onCardClick, which indexes the chapters field. The quiz button opens QuizHomeActivity instead.
 */
package com.lorvirix.biologymcqs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirix.biologymcqs.R;
import com.lorvirix.biologymcqs.adapter.ChapterAdapter;
import com.lorvirix.biologymcqs.model.Chapter;
import com.lorvirix.biologymcqs.model.ChapterStore;
import com.lorvirix.biologymcqs.quiz.QuizHomeActivity;

import java.util.ArrayList;

/**
 * The launcher: lists the chapters, opens a tapped chapter's questions, and opens the quiz setup.
 */
public class MainActivity extends AppCompatActivity implements ChapterAdapter.ChapterClickCallback {

    RecyclerView recyclerView;
    ArrayList<Chapter> chapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The list is kept in a field because onCardClick uses the adapter's position to look up
        // the tapped chapter here.
        chapters = ChapterStore.getAllChapters();
        ChapterAdapter chapterAdapter = new ChapterAdapter(chapters, this);
        // Registers this activity so that card taps reach onCardClick.
        chapterAdapter.setChapterClickCallback(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(chapterAdapter);

        findViewById(R.id.btnQuiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, QuizHomeActivity.class));
            }
        });
    }

    @Override
    public void onCardClick(int position) {
        // QuestionActivity reads the Chapter under "CHAPTER".
        Intent intent = new Intent(this, QuestionActivity.class);
        // An out-of-range position would throw here. MainActivityTest reads this extra back with
        // getSerializableExtra, so the Chapter travels as a Serializable.
        intent.putExtra("CHAPTER", chapters.get(position));
        startActivity(intent);
    }
}
