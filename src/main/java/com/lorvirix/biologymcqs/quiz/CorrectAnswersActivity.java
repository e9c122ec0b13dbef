/*
 * Shows a banner ad above a vertical list that reviews the quiz questions passed in the launching
 * Intent. The questions arrive as a Serializable extra under "QUESTIONS" and go straight to
 * CorrectAnswerAdapter, which draws each question with its correct option highlighted.
 */
package com.lorvirix.biologymcqs.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.lorvirix.biologymcqs.R;
import com.lorvirix.biologymcqs.adapter.CorrectAnswerAdapter;
import com.lorvirix.biologymcqs.model.Question;

import java.util.ArrayList;

public class CorrectAnswersActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ArrayList<Question> questions;
    CorrectAnswerAdapter correctAnswerAdapter;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_answers);
        // The ad SDK is initialised before the banner is created. The banner is added to
        // banner_container before loadAd is called.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.correct_answers_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        Intent intent = getIntent();
        // The cast is unchecked, so the extra must be an ArrayList of Question stored under this
        // exact key.
        questions = (ArrayList<Question>) intent.getSerializableExtra("QUESTIONS");

        correctAnswerAdapter = new CorrectAnswerAdapter(questions, this);
        recyclerView.setAdapter(correctAnswerAdapter);
        // A vertical LinearLayoutManager gives one full-width row per question.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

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
