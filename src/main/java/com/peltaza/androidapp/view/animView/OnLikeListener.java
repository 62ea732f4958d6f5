package com.peltaza.androidapp.view.animView;

/**
 * Told when the user taps a LikeButton: liked when it turns on, unLiked when it turns off.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
