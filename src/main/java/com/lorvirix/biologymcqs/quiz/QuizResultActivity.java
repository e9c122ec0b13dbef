/*
 * Shows a finished quiz's results and opens the answer review. The chapter name and the total,
 * correct and wrong counts are read from the starting Intent and shown as labelled text. Tapping
 * the button passes the "QUESTIONS" extra on unchanged to CorrectAnswersActivity.
 */
package com.lorvirix.biologymcqs.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvirix.biologymcqs.R;

/**
 * Shows the score that QuizQuestionActivity hands over, and opens the review of the same questions.
 */
public class QuizResultActivity extends AppCompatActivity {

    TextView tvChapter, tvTotal, tvCorrect, tvWrong;
    Button btnCorrectAnswers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);

        tvChapter = (TextView) findViewById(R.id.tvChapter);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvCorrect = (TextView) findViewById(R.id.tvCorrect);
        tvWrong = (TextView) findViewById(R.id.tvWrong);
        btnCorrectAnswers = (Button) findViewById(R.id.btnCorrectAnswers);

        // Declared final so that the click listener can read the same Intent later, when the
        // button is tapped.
        final Intent intent = getIntent();
        tvChapter.setText(intent.getStringExtra("CHAPTER"));
        // A missing count shows as 0 because 0 is the default passed to getIntExtra.
        tvTotal.setText("Total Questions: " + intent.getIntExtra("TOTAL", 0));
        tvCorrect.setText("Correct: " + intent.getIntExtra("CORRECT", 0));
        tvWrong.setText("Wrong: " + intent.getIntExtra("WRONG", 0));

        btnCorrectAnswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CorrectAnswersActivity reads the same list under the same "QUESTIONS" key.
                Intent answersIntent = new Intent(QuizResultActivity.this, CorrectAnswersActivity.class);
                // The Serializable is forwarded as it was received, without casting, so the review
                // sees the same list; QuizTest checks this by equality.
                answersIntent.putExtra("QUESTIONS", intent.getSerializableExtra("QUESTIONS"));
                startActivity(answersIntent);
            }
        });
    }
}
