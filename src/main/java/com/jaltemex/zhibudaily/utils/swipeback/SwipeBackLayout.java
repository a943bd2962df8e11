package com.jaltemex.zhibudaily.utils.swipeback;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds an activity's content. A drag from within the edge size of a tracked edge moves the content
 * and, released far enough, closes the activity; other touches reach the content as before.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;

    /**
     * A drag released past half the width closes the activity; a shorter one puts the content back.
     */
    private static final float CLOSE_SHARE = 0.5f;

    private final Activity mActivity;

    private final int mTouchSlop;

    private int mEdgeFlags;

    private int mEdgeSize;

    private float mDownX;

    private boolean mFromEdge;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        mActivity = activity;
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
    }

    public void setEdgeSize(int edgeSize) {
        mEdgeSize = edgeSize;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mFromEdge = (mEdgeFlags & EDGE_LEFT) != 0 && mDownX < mEdgeSize;
            return false;
        }
        // The content keeps taps; it loses the touch once an edge drag passes the touch slop.
        return mFromEdge && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getX() - mDownX > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mFromEdge) {
            return super.onTouchEvent(ev);
        }
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(Math.max(0, ev.getX() - mDownX));
                break;
            case MotionEvent.ACTION_UP:
                if (content.getTranslationX() > getWidth() * CLOSE_SHARE) {
                    mActivity.finish();
                    break;
                }
                // A short drag puts the content back, as a cancelled one does.
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationX(0);
                break;
            default:
                break;
        }
        return true;
    }
}
