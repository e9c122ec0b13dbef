/*
 * Shows each chapter as a card in a RecyclerView, labelled with the chapter's name, and reports
 * card taps back by position. The caller supplies the list and a context when it builds the
 * adapter, then sets a ChapterClickCallback. A tap on a card's cardView goes through the holder's
 * onClick to that callback with the adapter position, which the caller can use to index the same
 * list.
 */
package com.lorvirix.biologymcqs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirix.biologymcqs.R;
import com.lorvirix.biologymcqs.model.Chapter;

import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {

    private List<Chapter> chapters;
    private Context context;

    /**
     * Set through setChapterClickCallback. A holder reads it only when a card is tapped, so it
     * must be set before any tap.
     */
    public ChapterClickCallback chapterClickCallback;

    public void setChapterClickCallback(ChapterClickCallback chapterClickCallback) {
        this.chapterClickCallback = chapterClickCallback;
    }

    public ChapterAdapter(List<Chapter> chapters, Context context) {
        this.chapters = chapters;
        this.context = context;
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.card_chapter, parent, false);
        return new ChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {

        Chapter c = chapters.get(position);
        holder.tvChapterName.setText(c.getChapterName());

    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView tvChapterName, tv2;
        View cardView;

        public ChapterViewHolder(View itemView) {
            super(itemView);

            tvChapterName = (TextView) itemView.findViewById(R.id.tvChapterName);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);

            cardView = itemView.findViewById(R.id.cardView);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            chapterClickCallback.onCardClick(getAdapterPosition());
        }
    }

    public interface ChapterClickCallback {
        void onCardClick(int position);
    }
}
