package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for the LikeButton library, which no registry here serves: a heart shown as a solid
 * colour, red when liked and grey when not. A tap toggles it and tells the listener; setLiked
 * sets the state without telling it.
 */
public class LikeButton extends View {
    private OnLikeListener onLikeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLiked(false);
        setOnClickListener(v -> {
            setLiked(!isSelected());
            if (onLikeListener == null) {
                return;
            }
            if (isSelected()) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        });
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public void setLiked(boolean liked) {
        setSelected(liked);
        setBackgroundColor(liked ? Color.RED : Color.LTGRAY);
    }
}
