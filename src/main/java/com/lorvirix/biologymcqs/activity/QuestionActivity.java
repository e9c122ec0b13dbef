/*
 * Loads the multiple-choice questions of one chapter from a Firestore collection named by the
 * chapter passed in the launching intent, then shows them one at a time for answering, jumping,
 * stepping, sharing and reading explanations. onCreate sets up the banner and interstitial ads,
 * routes all ten buttons to the single onClick dispatcher and starts the asynchronous load. Until
 * that load succeeds with at least one question, totalQuestions stays 0, and both onClick and the
 * swipe handler refuse to navigate. displayQuestion copies the current question into the views and
 * into the answer, explanation and image fields that checkAnswer and showExplanationDialog read
 * later. Each move through the list updates questionIndex first and then calls displayQuestion.
 */
package com.lorvirix.biologymcqs.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.lorvirix.biologymcqs.R;
import com.lorvirix.biologymcqs.model.Chapter;
import com.lorvirix.biologymcqs.model.Question;
import com.lorvirix.biologymcqs.utility.InternetStatus;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends AppCompatActivity implements View.OnClickListener {

    FirebaseFirestore db;
    /**
     * Progress spinner shown before the Firestore query and dismissed inside the query's
     * completion callback.
     */
    KProgressHUD hud = null;

    Button btnNumber, btnGoto, btnExp, btnA, btnB, btnC, btnD, btnPre, btnShare, btnNext;
    TextView tvQuestion;
    /**
     * The last three are copied from the displayed question by displayQuestion. The text "na" in
     * the explanation or image field means there is none.
     */
    String chapterName, strCorrectAnswer, strExplanation, strImageUrl;
    /**
     * Stays null until a query succeeds. It is then rebuilt on each successful load.
     */
    List<Question> questionList;

    /**
     * Zero until a successful load finds documents. Every navigation path checks this count before
     * touching questionList.
     */
    int totalQuestions = 0;
    /**
     * Zero-based position in questionList. The navigation methods keep it between 0 and
     * totalQuestions - 1.
     */
    int questionIndex = 0;

    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Kept in a field so the dismiss callback can pass the same listener again when it reloads the
     * ad.
     */
    private InterstitialAdListener interstitialAdListener;

    /**
     * Fed by onTouchEvent with touches that no child view consumed.
     */
    private GestureDetectorCompat gestureDetectorCompat = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        // The Audience Network SDK is initialized before any ad object is created or loaded.
        AudienceNetworkAds.initialize(this);
        
        // The banner is built with a placement id taken from string resources, added to the
        // layout's container and loaded at once.
        adView = new AdView(this,
                getResources().getString(R.string.question_banner),
                AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        
        interstitialAd = new InterstitialAd(this,
                getResources().getString(R.string.question_interstitial));
        interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After each dismissal a fresh ad is requested with the same listener, so another
                // one can be ready for the next multiple-of-20 question.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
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
        // The first interstitial load, so an ad may already be ready by question 20.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        tvQuestion = (TextView) findViewById(R.id.tvQuestion);

        btnNumber = (Button)findViewById(R.id.btnNumber);
        btnGoto   = (Button)findViewById(R.id.btnGoTo);
        btnExp     = (Button)findViewById(R.id.btnExp);
        btnA      = (Button)findViewById(R.id.btnA);
        btnB      = (Button)findViewById(R.id.btnB);
        btnC      = (Button)findViewById(R.id.btnC);
        btnD      = (Button)findViewById(R.id.btnD);
        btnPre    = (Button)findViewById(R.id.btnPrevious);
        btnShare  = (Button)findViewById(R.id.btnShare);
        btnNext   = (Button)findViewById(R.id.btnNext);

        // Every button shares onClick, which tells them apart by view id.
        btnNumber.setOnClickListener(this);
        btnGoto.setOnClickListener(this);
        btnExp.setOnClickListener(this);

        btnA.setOnClickListener(this);
        btnB.setOnClickListener(this);
        btnC.setOnClickListener(this);
        btnD.setOnClickListener(this);

        btnPre.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // The launching intent is expected to carry a Chapter under the key "CHAPTER". Its name
        // becomes the title and its code names the Firestore collection to read.
        Bundle b = getIntent().getExtras();
        Chapter ch = (Chapter) b.get("CHAPTER");

        chapterName = ch.getChapterName();
        String chapterCode = ch.getChapterCode();

        getSupportActionBar().setTitle(chapterName);

        // When offline only a toast appears and nothing is loaded, so totalQuestions stays 0 and
        // every button answers "Questions not available".
        if (InternetStatus.getInstance(this).isOnline()) {
            getQuestionsFromFirestore(chapterCode);
        } else {
            Toast.makeText(this, "Connection Issues, Connect to Internet", Toast.LENGTH_SHORT).show();
        }

        SwipeGestureDetector swipeGestureDetector = new SwipeGestureDetector();

        gestureDetectorCompat = new GestureDetectorCompat(this, swipeGestureDetector);
    }

    /**
     * Reads every document of the collection named chapterCode and maps each one to a Question.
     * The result arrives later in onComplete, so nothing after this call can rely on questionList
     * being filled.
     */
    private void getQuestionsFromFirestore(String chapterCode) {
        // Show HUD
        hud = KProgressHUD.create(QuestionActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Loading Questions")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        db = FirebaseFirestore.getInstance();
        db.collection(chapterCode).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                // The spinner is dismissed first, so it closes on success, on an empty result and
                // on failure alike.
                hud.dismiss();
                if(task.isSuccessful()) {
                    // A new list replaces any earlier one. Questions keep the order in which the
                    // snapshot returns its documents.
                    questionList = new ArrayList<>();
                    for(DocumentSnapshot snap : task.getResult()) {
                        Question q = snap.toObject(Question.class);
                        questionList.add(q);
                    }
                    // For example, 45 documents give totalQuestions 45 and the label "1 of 45".
                    totalQuestions = questionList.size();
                    if(totalQuestions > 0) {
                        questionIndex = 0;
                        displayQuestion(questionIndex);
                    } else {
                        Toast.makeText(QuestionActivity.this, "No questions available now", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On a failed query questionList is left as it was and totalQuestions is not
                    // changed.
                    Toast.makeText(QuestionActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Callers must pass an index within 0..totalQuestions-1. The navigation methods and the go-to
     * dialog check this before calling.
     */
    private void displayQuestion(int index) {
        Question q = questionList.get(index);
        tvQuestion.setText(q.getQ());

        btnA.setText(q.getA());
        btnB.setText(q.getB());
        btnC.setText(q.getC());
        btnD.setText(q.getD());

        // The label is one-based: index 4 with 30 questions reads "5 of 30".
        btnNumber.setText((index + 1) + " of " + totalQuestions);

        // These cached values drive answer checking and the explanation dialog, so they must be
        // refreshed on every display.
        strCorrectAnswer = q.getAns();
        strExplanation   = q.getExp();
        strImageUrl      = q.getImg();
    }

    @Override
    public void onClick(View view) {
        // Tapping the number label goes through this guard too, but it has no case below, so it
        // does nothing once questions are loaded.
        if(totalQuestions <= 0) {
            Toast.makeText(this, "Questions not available", Toast.LENGTH_SHORT).show();
        } else {
            switch(view.getId()) {
                case R.id.btnA:
                    // The option's displayed text is what gets compared. A match therefore needs
                    // the stored answer to equal that text exactly, case included.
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
                case R.id.btnGoTo:
                    goToQuestion();
                    break;
                case R.id.btnExp:
                    showExplanationDialog();
                    break;
                case R.id.btnShare:
                    shareQuestion();
                    break;
                case R.id.btnPrevious:
                    goToPreviousQuestion();
                    break;
                case R.id.btnNext:
                    goToNextQuestion();
                    break;
            }
        }
    }

    /**
     * Builds a plain-text message from the Question at questionIndex and offers it to other apps
     * through the system chooser.
     */
    private void shareQuestion() {
        // Share question to other apps
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Biology MCQs");

        Question q = questionList.get(questionIndex);

        String strQuestion   = q.getQ();
        String strOptionA    = q.getA();
        String strOptionB    = q.getB();
        String strOptionC    = q.getC();
        String strOptionD    = q.getD();
        String strAnswer     = q.getAns();
        String strExplanation= q.getExp();

        // Same "na" sentinel that showExplanationDialog checks, turned into readable text for the
        // shared message.
        if(strExplanation.equals("na")) {
            strExplanation = "Self Explanatory";
        }

        String strShareContent =
                chapterName + "\n\n"       +
                "Question: "     + strQuestion    + "\n\n" +
                "A - "           + strOptionA     + "\n"   +
                "B - "           + strOptionB     + "\n"   +
                "C - "           + strOptionC     + "\n"   +
                "D - "           + strOptionD     + "\n\n" +
                "Answer: "       + strAnswer      + "\n\n" +
                "Explanation: "  + strExplanation;


        intent.putExtra(Intent.EXTRA_TEXT, strShareContent);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * An exact String.equals match between the selected text and the cached answer decides between
     * the green and red feedback image.
     */
    private void checkAnswer(String selectedOption) {
        if(selectedOption.equals(strCorrectAnswer)){
            showAnswerHUD(true);
        } else {
            showAnswerHUD(false);
        }
    }

    /**
     * Builds the answer dialog from the values cached by displayQuestion, so it always describes
     * the question currently on screen.
     */
    private void showExplanationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_dialog_explanation, null);
        builder.setView(view);

        TextView tvAnswer = (TextView) view.findViewById(R.id.tvAnswer);
        TextView tvExplanation = (TextView) view.findViewById(R.id.tvExplanation);
        ImageView ivDetail = (ImageView) view.findViewById(R.id.ivDetail);

        tvAnswer.setText(strCorrectAnswer);

        if(strExplanation.equals("na")) {
            tvExplanation.setText("Self Explanatory");
        } else {
            tvExplanation.setText(strExplanation);
        }

        // With "na" the image view is removed from the layout. Otherwise Picasso loads the URL in
        // the background and fills the view when the image arrives.
        if(strImageUrl.equals("na")) {
            ivDetail.setVisibility(View.GONE);
        } else {
            ivDetail.setVisibility(View.VISIBLE);
            Picasso.get().load(strImageUrl).into(ivDetail);
        }

        // A null listener means OK simply closes the dialog.
        builder.setPositiveButton("OK", null);

        builder.create().show();
    }

    /**
     * Asks for a one-based question number. The dialog cannot be dismissed by back or an outside
     * tap, so it closes only through OK or CANCEL.
     */
    private void goToQuestion() {
        // Create the object of AlertDialog Builder class
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        View dialog_goto = inflater.inflate(R.layout.custom_dialog_goto, null);
        builder.setView(dialog_goto);
        builder.setCancelable(false);

        EditText edQuestionNumber = (EditText) dialog_goto.findViewById(R.id.edQuestionNumber);

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input, text that is not an integer and integers outside int range
                        // each end in a toast, and questionIndex stays unchanged.
                        String questionNumber = edQuestionNumber.getText().toString();
                        if(questionNumber.isEmpty()) {
                            Toast.makeText(QuestionActivity.this, "Question Number not provided", Toast.LENGTH_SHORT).show();
                        } else {
                            int questNumFromUser;
                            try {
                                questNumFromUser = Integer.parseInt(questionNumber);
                            } catch (NumberFormatException e) {
                                Toast.makeText(QuestionActivity.this, "Question number " + questionNumber + " not available", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Converts to a zero-based index. With 30 questions, input 7 gives
                            // index 6 and is shown, while 0 gives -1 and 31 gives 30, and both are
                            // rejected.
                            int actualQuestionNum = questNumFromUser - 1;
                            if(actualQuestionNum >= 0 && actualQuestionNum < totalQuestions) {
                                questionIndex = actualQuestionNum;
                                displayQuestion(questionIndex);
                            } else {
                                Toast.makeText(QuestionActivity.this, "Question number " + questNumFromUser + " not available", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

        builder.setNegativeButton("CANCEL", null);

        // Create the AlertDialog
        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Shows a correct or wrong image in an overlay for half a second, then dismisses it.
     */
    private void showAnswerHUD(boolean isCorrect) {
        // Show the correct/wrong image for half a second
        ImageView imageview = new ImageView(this);

        if(isCorrect){
            imageview.setBackgroundResource(R.drawable.correct);
        } else {
            imageview.setBackgroundResource(R.drawable.wrong);
        }

        KProgressHUD hudCorrectWrong = KProgressHUD.create(this)
                .setCustomView(imageview)
                .show();

        // Handler() without arguments binds to this thread's looper, here the main thread, so the
        // dismiss runs on the UI thread 500 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hudCorrectWrong.dismiss();
            }
        }, 500);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every touch that reaches the activity, so the detector sees the
        // whole gesture through to the fling.
        gestureDetectorCompat.onTouchEvent(event);
        return true;
    }

    /**
     * Turns horizontal flings into previous or next navigation. Distances are in pixels taken from
     * the event coordinates.
     */
    class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
        private static final int MIN_SWIPE_DISTANCE_X = 100;
        private static final int MIN_SWIPE_DISTANCE_Y = 100;

        private static final int MAX_SWIPE_DISTANCE_X = 1000;
        private static final int MAX_SWIPE_DISTANCE_Y = 1000;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling from x=600 to x=350 gives 250, inside the range, so it moves forward. From
            // 600 to 650 gives -50, which is under the minimum, so it is ignored.
            float swipeDistanceX = e1.getX() - e2.getX();
            float swipeDistanceY = e1.getY() - e2.getY();

            float absSwipeDistanceX = Math.abs(swipeDistanceX);
            float absSwipeDistanceY = Math.abs(swipeDistanceY);

            // Only horizontal flings between 100 and 1000 pixels count, and only once questions
            // have loaded, as with the buttons. The distance is start minus end, so a positive
            // value means the finger moved left, which goes to the next question. A negative value
            // means it moved right, which goes back.
            if (totalQuestions > 0 && absSwipeDistanceX >= MIN_SWIPE_DISTANCE_X && absSwipeDistanceX <= MAX_SWIPE_DISTANCE_X) {
                if (swipeDistanceX > 0) {
                    // Left Swipe
                    goToNextQuestion();
                } else {
                    // Right Swipe
                    goToPreviousQuestion();
                }
            }

            if(absSwipeDistanceY >= MIN_SWIPE_DISTANCE_Y && absSwipeDistanceY < MAX_SWIPE_DISTANCE_Y) {

            }

            // Returning true reports the fling as handled, whether or not it moved.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        public void setActivity(QuestionActivity activity) {
        }
    }

    private void goToPreviousQuestion() {
        // At the first question only a toast appears. questionIndex never goes below zero.
        if(questionIndex == 0) {
            Toast.makeText(QuestionActivity.this, "This is the first question", Toast.LENGTH_SHORT).show();
        } else {
            questionIndex--;
            displayQuestion(questionIndex);
        }
    }

    private void goToNextQuestion() {
        // At the last index only a toast appears. With one question this branch is taken at once.
        if(questionIndex == totalQuestions - 1) {
            Toast.makeText(QuestionActivity.this, "This is the last question", Toast.LENGTH_SHORT).show();
        } else {
            questionIndex++;
            displayQuestion(questionIndex);
            // questionIndex has already moved, so this tests the new question's one-based number.
            // Stepping from index 18 to 19 shows question 20 and qualifies, and so do questions
            // 40, 60 and so on.
            if(((questionIndex + 1) % 20 == 0) && questionIndex != 0) {
                // If no ad has finished loading, this milestone passes without an ad, and the next
                // chance comes at the next multiple of 20.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The banner and the interstitial are released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The superclass call comes last, after both ads are released.
        super.onDestroy();
    }
}
