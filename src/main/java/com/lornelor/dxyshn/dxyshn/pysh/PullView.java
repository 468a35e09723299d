/*
 * A ScrollView whose single child can be dragged past the top or bottom edge while scrolled to
 * that edge. Each ACTION_MOVE shifts the child's layout by half the finger movement and records
 * the child's original bounds in normal on the first shift. Past 150 pixels the pull_refresh or
 * pull_more view is shown. On ACTION_UP the child animates back to normal, both indicators are
 * hidden, and the listener is called when the last offset passed the threshold. setListener must
 * be called before such a release.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.lornelor.dxyshn.dxyshn.R;

public class PullView extends ScrollView {
  PullViewListener listener;
  private View inner;
  /**
   * Last touch Y, used to compute each move's delta.
   */
  private float y;
  /**
   * Empty when no drag has moved the child; isNeedAnimation reads this.
   */
  private Rect normal = new Rect();
  /**
   * False on the first move after a release, so the jump from a stale y is not applied.
   */
  private boolean isCount = false;
  private View pull_refresh;
  private View pull_more;
  /**
   * Distance from the original top: negative when the child is pulled down, positive when pulled
   * up.
   */
  private int offset;

  public PullView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setListener(PullViewListener listener) {
    this.listener = listener;
  }

  @Override protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
    super.attachViewToParent(child, index, params);
  }

  /**
   * Finds the two indicator views inside the first child; either may come back null, and later
   * code checks for that.
   */
  protected void onFinishInflate() {
    if (getChildCount() > 0) {
      inner = getChildAt(0);
    }

    pull_refresh = inner.findViewById(R.id.pull_refresh);
    pull_more = inner.findViewById(R.id.pull_more);
  }

  @Override public boolean onTouchEvent(MotionEvent ev) {
    if (inner != null) {
      commOnTouchEvent(ev);
    }

    return super.onTouchEvent(ev);
  }

  public void commOnTouchEvent(MotionEvent ev) {
    int act = ev.getAction();
    switch (act) {
      case MotionEvent.ACTION_UP:
        if (isNeedAnimation()) {
          animation();
          isCount = false;
          // animation() has just hidden both indicators, so these visibility tests pass and only
          // the offset from the last move decides.
          if (pull_refresh != null && pull_refresh.getVisibility() == View.INVISIBLE
              && offset < -150) {
            listener.onRefresh(this);
          }

          if (pull_more != null && pull_more.getVisibility() == View.INVISIBLE && offset > 150) {
            listener.onMore(this);
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:
        final float y = this.y;
        final float curY = ev.getY();

        // Finger moving down gives a negative delta; moving down 40px gives -40.
        int delta = (int) (y - curY);
        if (!isCount) {
          delta = 0;
        }

        this.y = curY;
        if (isNeedMove()) {
          if (normal.isEmpty()) {
            normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
          }

          // Moving by half the delta gives drag resistance: a delta of -40 moves the child 20px
          // down, which raises its top.
          inner.layout(inner.getLeft(), inner.getTop() - (delta / 2), inner.getRight(),
              inner.getBottom() - (delta / 2));

          // Pulling the finger down 400px moves the child about 200px, so offset is about -200 and
          // passes the -150 refresh threshold.
          offset = normal.top - inner.getTop();
          if (pull_refresh != null && pull_refresh.getVisibility() == View.INVISIBLE
              && offset < -150) {
            pull_refresh.setVisibility(View.VISIBLE);
          }

          if (pull_more != null && pull_more.getVisibility() == View.INVISIBLE && offset > 150) {
            pull_more.setVisibility(View.VISIBLE);
          }
        }

        // Set after the first move, so later moves use real deltas.
        isCount = true;

        break;
    }
  }

  public void animation() {
    TranslateAnimation am =
        new TranslateAnimation(0, 0, inner.getTop(), normal.top);
    am.setDuration(200);
    inner.startAnimation(am);

    // The layout is put back at once while the animation plays. Clearing normal ends the drag
    // until the next move records the bounds again.
    inner.layout(normal.left, normal.top, normal.right, normal.bottom);
    normal.setEmpty();

    if (pull_refresh != null) {
      pull_refresh.setVisibility(View.INVISIBLE);
    }

    if (pull_more != null) {
      pull_more.setVisibility(View.INVISIBLE);
    }
  }

  public boolean isNeedAnimation() {
    return !normal.isEmpty();
  }

  public boolean isNeedMove() {
    // True when scrolled to the very top (0), or to the bottom, where scrollY equals the content
    // height minus the view height.
    int offset = inner.getMeasuredHeight() - getHeight();
    int scrollY = getScrollY();
    return scrollY == 0 || scrollY == offset;
  }
}
