/*
 * Lists answered quiz questions for review, one row per question, with its four options, the
 * explanation and an optional picture. Each bind fills a recycled row from the question at that
 * position. Every option whose text equals the stored answer is coloured in the primary colour,
 * and the other options are set to black. Rows are built from the row_correct layout, and their
 * views are looked up once in the holder.
 */
package com.lorvirix.biologymcqs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirix.biologymcqs.R;
import com.lorvirix.biologymcqs.model.Question;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CorrectAnswerAdapter extends RecyclerView.Adapter<CorrectAnswerAdapter.CorrectAnswerVH> {

    ArrayList<Question> questions;
    Context context;

    public CorrectAnswerAdapter(ArrayList<Question> questions, Context context) {
        this.questions = questions;
        this.context = context;
    }

    @Override
    public CorrectAnswerVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_correct, parent, false);
        return new CorrectAnswerVH(view);
    }

    @Override
    public void onBindViewHolder(CorrectAnswerVH holder, int position) {
        Question question = questions.get(position);
        // Numbering is one-based, so the row at position 0 reads "Question # 1".
        holder.tvQuestionNum.setText("Question # " + (position + 1));
        holder.tvQuestion.setText(question.getQ());
        holder.tvA.setText("A: " + question.getA());
        holder.tvB.setText("B: " + question.getB());
        holder.tvC.setText("C: " + question.getC());
        holder.tvD.setText("D: " + question.getD());
        holder.tvExp.setText("Explanation: " + question.getExp());

        // An image value of "na", in any letter case, means there is no picture, and the view is
        // hidden so it takes no space. Any other value is passed to Picasso as the image source.
        if (question.getImg().equalsIgnoreCase("na")) {
            holder.ivDetails.setVisibility(View.GONE);
        } else {
            holder.ivDetails.setVisibility(View.VISIBLE);
            Picasso.get().load(question.getImg()).into(holder.ivDetails);
        }

        // The correct option is found by comparing text, not letters, so the answer field must
        // hold the exact option string. The else branches reset the colour because a recycled row
        // may still carry the highlight from an earlier question.
        if (question.getAns().equals(question.getA())) {
            holder.tvA.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.tvA.setTextColor(Color.parseColor("#000000"));
        }

        if (question.getAns().equals(question.getB())) {
            holder.tvB.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.tvB.setTextColor(Color.parseColor("#000000"));
        }

        if (question.getAns().equals(question.getC())) {
            holder.tvC.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.tvC.setTextColor(Color.parseColor("#000000"));
        }

        if (question.getAns().equals(question.getD())) {
            holder.tvD.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.tvD.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    class CorrectAnswerVH extends RecyclerView.ViewHolder {

        TextView tvQuestionNum, tvQuestion, tvA, tvB, tvC, tvD, tvExp;
        ImageView ivDetails;

        public CorrectAnswerVH(View itemView) {
            super(itemView);

            // Views are found once per holder, so binding does not repeat the lookups.
            tvQuestionNum = (TextView) itemView.findViewById(R.id.tvQuestionNumber);
            tvQuestion = (TextView) itemView.findViewById(R.id.tvQuestion);
            tvA = (TextView) itemView.findViewById(R.id.tvA);
            tvB = (TextView) itemView.findViewById(R.id.tvB);
            tvC = (TextView) itemView.findViewById(R.id.tvC);
            tvD = (TextView) itemView.findViewById(R.id.tvD);
            tvExp = (TextView) itemView.findViewById(R.id.tvExplanation);
            ivDetails = (ImageView) itemView.findViewById(R.id.ivDetail);
        }
    }
}
