/*
 * Stacks two MyScrollView children vertically and pages between them: the top child is page 0 and
 * the bottom child is page 1. The child listeners record whether the top content sits at its
 * bottom and whether the bottom content sits at its top. onInterceptTouchEvent uses those flags
 * and currPosition to claim a vertical drag past the touch slop. onTouchEvent then scrolls the
 * container itself and, on release, uses the fling velocity to snap to one page or the other.
 * computeScroll plays the Scroller animation and posts a PositionEvent for each frame.
 */
package com.allara.latte.ui.widget.pullupview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import org.greenrobot.eventbus.EventBus;

public class PullUpToLoadMore extends ViewGroup {
	MyScrollView topScrollView;
	MyScrollView bottomScrollView;

	/**
	 * Scroll offset of page 1, read once from the top child's bottom edge.
	 */
	int topViewBottom;
	int lastY;
	int lastX;

	public int touchSlop;
	boolean isDragging;
	VelocityTracker velocityTracker = VelocityTracker.obtain();
	Scroller scroller = new Scroller(getContext());

	/**
	 * Page index: 0 while the top child is shown, 1 while the bottom child is shown.
	 */
	int currPosition = 0;

	/**
	 * Release speed threshold in pixels per second, since velocity is computed per 1000 ms.
	 */
	int flingVelocity = 200;

	public boolean isBottomAtTop = false;
	public boolean isTopAtBottom = false;

	/**
	 * One instance is reused, so its position is overwritten on each computeScroll.
	 */
	private PositionEvent positionEvent;

	public static String className="com.allara.latte.ui.widget.pullupview.PullUpToLoadMore";

	public PullUpToLoadMore(Context context) {
		super(context);
		positionEvent = new PositionEvent(currPosition);
		initViews();
	}

	public PullUpToLoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		positionEvent = new PositionEvent(currPosition);
		initViews();
	}

	public PullUpToLoadMore(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		positionEvent = new PositionEvent(currPosition);
		initViews();
	}


	private void initViews() {

		// Deferred so the children exist when they are read; both children must be MyScrollView or
		// the casts fail.
		post(new Runnable() {
			@Override
			public void run() {
				topScrollView = (MyScrollView) getChildAt(0);
				bottomScrollView = (MyScrollView) getChildAt(1);
				topScrollView.setScrollListener(new MyScrollView.ScrollListener() {

					@Override
					public void onScroll(int scrollY) {
					}

					@Override
					public void onScrollToTop() {
					}

					@Override
					public void onScrollToBottom() {
						isTopAtBottom = true;
					}

					@Override
					public void onNotBottom() {
						isTopAtBottom = false;
					}

				});
				bottomScrollView.setScrollListener(new MyScrollView.ScrollListener() {
					@Override
					public void onScroll(int scrollY) {
						// The bottom page counts as at its top only when its scroll is exactly
						// zero.
						if (scrollY == 0) {
							isBottomAtTop = true;
						} else {
							isBottomAtTop = false;
						}
					}

					@Override
					public void onScrollToTop() {

					}

					@Override
					public void onScrollToBottom() {

					}

					@Override
					public void onNotBottom() {

					}
				});
				topViewBottom = topScrollView.getBottom();
				touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			}
		});

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Clears any earlier disallow request from a child on every event, so this container can
		// still take a page drag.
		requestDisallowInterceptTouchEvent(false);
		return super.dispatchTouchEvent(ev);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int y = (int) ev.getY();
		int x = (int) ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				lastX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				if (isTopAtBottom) {
					int dy = lastY - y;
					// A positive dy means the finger moved up. For example, with lastY 500, y 490
					// and slop 8, dy is 10 and the drag is taken. Resetting lastY keeps the slop
					// distance out of the first scroll.
					if (dy > 0 && currPosition == 0 && dy >= touchSlop) {
						isDragging = true;
						lastY = y;
						lastX = x;
					}
				}
				if (isBottomAtTop) {
					int dy = lastY - y;
					if (dy < 0 && currPosition == 1 && Math.abs(dy) >= touchSlop && ScrollFlags.enabled) {
						isDragging = true;
					}
				} else {
					// Otherwise a downward drag on the bottom page is taken only when its content is
					// at its top (no scroll reported yet) and the drag is more vertical than
					// horizontal; a scrolled-down content scrolls back itself.
					int dy = lastY - y;
					int dx = lastX - x;
					if (dy < 0 && currPosition == 1 && Math.abs(dy) >= touchSlop && ScrollFlags.enabled
							&& bottomScrollView.getScrollY() == 0) {
						if (Math.abs(dy) > Math.abs(dx)) {
							isDragging = true;
						} else {
							isDragging = false;
						}
					}

				}


				break;
		}

		// Stays true until ACTION_UP or ACTION_CANCEL in onTouchEvent clears it.
		return isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		int x = (int) event.getX();
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int dy = lastY - y;

				// Clamps at zero by dropping the move. With scrollY 5 and dy -20 the sum is -15,
				// and -15 + 15 gives dy 0, so the position stays at 5.
				if (getScrollY() + dy < 0) {
					dy = (getScrollY() + dy) + Math.abs(getScrollY() + dy);
				}
				//不能滑出下方视图的底部
				if (getScrollY() + dy + getHeight() > bottomScrollView.getBottom()) {
					// Overshoot past the bottom child. With scrollY 900, height 1000, dy 150 and
					// bottom 2000, remain is 50, so dy becomes 100.
					int remain = getScrollY() + dy + getHeight() - bottomScrollView.getBottom();
					dy = dy - remain;
				}
				scrollBy(0, dy);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A drag cancelled by an ancestor ends and snaps like a lifted finger.
				isDragging = false;
				// Negative vy means the finger was moving up.
				velocityTracker.computeCurrentVelocity(1000);
				float vy = velocityTracker.getYVelocity();
				if (currPosition == 0) {
					// From page 0, only an upward fling faster than the threshold advances;
					// anything slower springs back.
					if (vy < 0 && vy < -flingVelocity) {
						scrollToOffset(topViewBottom);
						currPosition = 1;
					} else {
						scrollToOffset(0);
					}
				} else {
					if (vy > 0 && vy > flingVelocity) {
						scrollToOffset(0);
						currPosition = 0;
					} else {
						scrollToOffset(topViewBottom);
					}
				}
				break;
		}
		// Updated after every event, so each move measures only its own step.
		lastY = y;
		lastX = x;
		// Claims the rest of the gesture.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		//测量所有子元素
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int top = 0;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);

			// Since the first child starts at 0, topViewBottom equals its measured height. Children
			// are placed in this view's own coordinates.
			childView.layout(0, top, r - l, top + childView.getMeasuredHeight());

			top += childView.getMeasuredHeight();
		}

	}


	/**
	 * 平滑滚动
	 */
	private void scrollToOffset(int targetY) {

		final int startY = getScrollY();



		int dy = targetY - startY;
		// The move only starts the animation; computeScroll applies it frame by frame.
		scroller.startScroll(getScrollX(), getScrollY(), 0, dy);
		invalidate();

	}

	/**
	 * 重置
	 */
	public void reset() {
		// Animates back to page 0 and scrolls the top content to its start. topScrollView must
		// already be set by the posted runnable.
		final int startY = getScrollY();
		int dy = 0 - startY;
		scroller.startScroll(getScrollX(), getScrollY(), 0, dy);
		invalidate();
		currPosition = 0;
		topScrollView.smoothScrollTo(0, 0);
	}

	@Override
	public void computeScroll() {
		// Set before the animation check, so the event carries the page already chosen at release.
		positionEvent.position = currPosition;
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			EventBus.getDefault().post(positionEvent);
			// Requests further frames until the Scroller reports it has finished.
			postInvalidate();

		}
	}

	public int getCurrPosition() {
		return currPosition;
	}
}
