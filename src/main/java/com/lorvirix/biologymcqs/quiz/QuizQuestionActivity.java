/*
 * Runs a timed multiple-choice quiz over the questions passed in the Intent, then hands the score
 * to the result screen. Each question restarts a countdown. Tapping an option compares the
 * button's text with the stored answer, flashes a correct or wrong image, and moves on. If the
 * timer runs out instead, the quiz moves on without scoring. After the last question, an
 * interstitial ad is shown if it has loaded, and the result screen opens either at once or when
 * the ad is dismissed.
 */
package com.lorvirix.biologymcqs.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.iwgang.countdownview.CountdownView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lorvirix.biologymcqs.R;
import com.lorvirix.biologymcqs.model.Question;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

public class QuizQuestionActivity extends AppCompatActivity implements View.OnClickListener {

    CountdownView countdownView;
    TextView tvTime, tvQuestionNum, tvQuestion;
    Button btnA, btnB, btnC, btnD;

    ArrayList<Question> questions;
    int totalQuestions, secondsPerQuestion;
    String chapterName;

    KProgressHUD hud = null;
    /**
     * Zero-based position in questions; the display adds one.
     */
    int questionIndex = 0;
    String strCorrectAnswer;
    /**
     * A question that times out adds to neither tally, so correct plus wrong can be less than the
     * total.
     */
    int totalCorrect = 0, totalWrong = 0;

    private InterstitialAdListener interstitialAdListener;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_question);
        AudienceNetworkAds.initialize(this);
        // The interstitial is requested at start-up, while the quiz runs, and showAd uses it only
        // if it has loaded by the end.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.quiz_interstitial));

        interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // When the ad was shown, dismissing it is what opens the result screen.
                gotoResultActivity();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        countdownView = (CountdownView) findViewById(R.id.countdownView);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvQuestionNum = (TextView) findViewById(R.id.tvQuestionNumber);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        btnA = (Button) findViewById(R.id.btnA);
        btnB = (Button) findViewById(R.id.btnB);
        btnC = (Button) findViewById(R.id.btnC);
        btnD = (Button) findViewById(R.id.btnD);

        btnA.setOnClickListener(this);
        btnB.setOnClickListener(this);
        btnC.setOnClickListener(this);
        btnD.setOnClickListener(this);

        Intent intent = getIntent();
        questions = (ArrayList<Question>) intent.getSerializableExtra("QUESTIONS");
        totalQuestions = intent.getIntExtra("TOTAL", 0);
        // If the SECONDS extra is missing, each question gets 20 seconds.
        secondsPerQuestion = intent.getIntExtra("SECONDS", 20);
        chapterName = intent.getStringExtra("CHAPTER");
        getSupportActionBar().setTitle(chapterName);

        displayQuestion(questionIndex);

        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {

                goToNextQuestion();
            }
        });

    }

    private void displayQuestion(int index) {

        countdownView.stop();
        // The countdown runs one second longer than the setting, so 20 seconds gives 21000 ms.
        // Stopping first resets any countdown still running from the previous question.
        countdownView.start((secondsPerQuestion + 1) * 1000);

        Question question = questions.get(index);
        tvQuestion.setText(question.getQ());
        btnA.setText(question.getA());
        btnB.setText(question.getB());
        btnC.setText(question.getC());
        btnD.setText(question.getD());
        strCorrectAnswer = question.getAns();

        // Shows a one-based position over the total; for example, index 0 of 10 reads "1 of 10".
        tvQuestionNum.setText((index+1) + " of " + totalQuestions);
    }

    @Override
    public void onClick(View v) {

        // Each case passes the tapped button's own text, so scoring compares option text rather
        // than the letter.
        switch (v.getId()) {
            case R.id.btnA:
                checkAnswer(btnA.getText().toString());
                break;
            case R.id.btnB:
                checkAnswer(btnB.getText().toString());
                break;
            case R.id.btnC:
                checkAnswer(btnC.getText().toString());
                break;
            case R.id.btnD:
                checkAnswer(btnD.getText().toString());
                break;
        }
    }

    private void checkAnswer(String answer) {

        // The match is exact and case-sensitive, so the stored answer must equal one option's
        // text.
        if (answer.equals(strCorrectAnswer)) {
            totalCorrect++;
            showAnswerHUD(true);
        } else {
            showAnswerHUD(false);
            totalWrong++;
        }
    }

    /**
     * Shows the correct or wrong image for 250 ms, then closes it and moves on. The question timer
     * is stopped first, so it cannot also move on during this delay.
     */
    private void showAnswerHUD(boolean isCorrect) {
        countdownView.stop();
        ImageView imageView = new ImageView(this);
        if (isCorrect) {
            imageView.setBackgroundResource(R.drawable.correct);
        } else {
            imageView.setBackgroundResource(R.drawable.wrong);
        }

        final KProgressHUD hudCorrectWrong = KProgressHUD.create(this)
                .setCustomView(imageView)
                .show();

        // The Handler is created on the main thread, so after the delay the dismissal and the next
        // question also run there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hudCorrectWrong.dismiss();
                goToNextQuestion();
            }
        }, 250);
    }

    private void goToNextQuestion() {
        // totalQuestions - 1 is the last index. With 10 questions, index 9 ends the quiz instead
        // of advancing.
        if (questionIndex == totalQuestions - 1) {
            // The countdown is stopped only when time remains, as it does when the last question
            // was answered by a tap.
            if (countdownView.getRemainTime() != 0)
                countdownView.stop();
            //Last Question done
            showAd();

        } else {
            //Go to next question
            questionIndex++;
            displayQuestion(questionIndex);
        }
    }

    private void showAd() {

        // If the ad is not ready, the result screen opens at once, so the quiz never waits on the
        // ad.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            gotoResultActivity();
        }
    }

    private void gotoResultActivity() {

        Intent intent = new Intent(this, QuizResultActivity.class);
        intent.putExtra("QUESTIONS", questions);
        intent.putExtra("CHAPTER", chapterName);
        intent.putExtra("SECONDS", secondsPerQuestion);
        intent.putExtra("TOTAL", totalQuestions);
        intent.putExtra("CORRECT", totalCorrect);
        intent.putExtra("WRONG", totalWrong);
        startActivity(intent);
        // finish removes the quiz from the back stack, so pressing Back on the result screen does
        // not return to the finished quiz.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
