package com.like;

/**
 * Replacement for the LikeButton library, which no registry here serves: told when a tap likes
 * or unlikes the button.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
