package com.torvolin.milliomos.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text view that auto adjusts text size to fit within the view.
 * 
 */
public class AutoResizeTextView extends TextView
{
	/**
	 * Sentinel for mMaxLines meaning any number of wrapped lines is accepted.
	 */
	private static final int NO_LINE_LIMIT = -1;
	
	// Current max text size
	private float mMaxTextSize;
	
	// whether dimensions of the included bounds have been initialized
	private boolean mInitializedDimens;
	
	// Text view line spacing multiplier
	private float mSpacingMult = 1.0f;
	
	// Additional spacing per line
	private float mSpacingAdd = 0.0f;
	
	private int mWidthLimit;
	private int mMaxLines;
	
	// Space available for the text and cached sizes keyed by text length
	private RectF		mAvailableSpaceRect;
	/**
	 * Keyed by text length only, so texts of equal length reuse one size. Cleared whenever the
	 * text, the maximum size or the view size changes.
	 */
	private SparseIntArray mTextCachedSizes;
	
	// Text view text paint object
	private TextPaint	mPaint;
	private RectF mTextRect = new RectF();
	
	// Lower text size limit
	private float mMinTextSize = 20.0f;
	
	private boolean mEnableSizeCache = true;
	
	// Constructor
	public AutoResizeTextView(Context context)
	{
		super(context);
		initialize();
	}
	
	// Constructor
	public AutoResizeTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize();
	}
	
	// Constructor
	public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize();
	}
	
	// Initialize
	private void initialize()
	{
		mPaint = new TextPaint(getPaint());
		mMaxTextSize = getTextSize();
		mAvailableSpaceRect = new RectF();
		mTextCachedSizes = new SparseIntArray();
		
		// 0 means no line setter ran during the TextView constructor, before this class's fields
		// were ready.
		if(mMaxLines == 0)
		{
			// no value was assigned during construction
			mMaxLines = NO_LINE_LIMIT;
		}
	}
	
	@Override
	public void setTextSize(float size)
	{
		mMaxTextSize = size;
		// Cached sizes were found under the old maximum, so they are dropped.
		mTextCachedSizes.clear();
		adjustTextSize();
	}
	
	@Override
	public void setMaxLines(int maxlines)
	{
		super.setMaxLines(maxlines);
		mMaxLines = maxlines;
		adjustTextSize();
	}
	
	@Override
	public int getMaxLines()
	{
		return mMaxLines;
	}
	
	@Override
	public void setSingleLine()
	{
		super.setSingleLine();
		mMaxLines = 1;
		adjustTextSize();
	}
	
	@Override
	public void setSingleLine(boolean singleLine)
	{
		super.setSingleLine(singleLine);
		if(singleLine)
			mMaxLines = 1;
		else
			mMaxLines = NO_LINE_LIMIT;
		
		adjustTextSize();
	}
	
	@Override
	public void setLines(int lines)
	{
		super.setLines(lines);
		mMaxLines = lines;
		adjustTextSize();
	}
	
	@Override
	public void setTextSize(int unit, float size)
	{
		Context c = getContext();
		Resources r;
		
		if(c == null)
			r = Resources.getSystem();
		else
			r = c.getResources();
		
		// Converts to pixels. For example, 20 sp at scaled density 2 gives 40 px.
		mMaxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
		mTextCachedSizes.clear();
		adjustTextSize();
	}
	
	@Override
	public void setLineSpacing(float add, float mult)
	{
		// Affects only the multi-line tester. It neither clears the cache nor re-adjusts.
		super.setLineSpacing(add, mult);
		mSpacingMult = mult;
		mSpacingAdd = add;
	}
	
	/**
	 * Set the lower text size limit and readjust the text size
	 * 
	 * @param minTextSize
	 *            lower text size limit
	 */
	public void setMinTextSize(float minTextSize)
	{
		mMinTextSize = minTextSize;
		adjustTextSize();
	}
	
	/**
	 * Resize the text size with default width and height
	 */
	private void adjustTextSize()
	{
		// Before the first onSizeChanged there are no measured bounds to fit into.
		if(!mInitializedDimens)
			return;
		
		// The search runs over whole pixels in [min, max). Fractional sizes are truncated.
		int startSize = (int)mMinTextSize;
		int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
		mWidthLimit = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		mAvailableSpaceRect.right = mWidthLimit;
		mAvailableSpaceRect.bottom = heightLimit;
		// The width limit is stored first because the multi-line tester wraps at mWidthLimit.
		float textSize = efficientTextSizeSearch(startSize, (int)mMaxTextSize, mSizeTester, mAvailableSpaceRect);
		if(mMaxTextSize < textSize)
			textSize = mMaxTextSize;
		Log.i("font", textSize + "hj" + mMaxTextSize);
		// Uses pixels because textSize is already in px. Calling super keeps mMaxTextSize from
		// being overwritten.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}
	
	public void enableSizeCache(boolean enable)
	{
		mEnableSizeCache = enable;
		mTextCachedSizes.clear();
		adjustTextSize();
	}
	
	/**
	 * Gets the suggested size of the text
	 * <p/>
	 * Should check if cached version is available first, then use binary search
	 * to find size that will fit.
	 * 
	 * @param start
	 *            start size of search bounds
	 * @param end
	 *            end size of search bounds
	 * @param sizeTester
	 *            Size test implementation that should properly set up the
	 *            supplied Paint.
	 * @param availableSpace
	 *            The available space that the text should fit
	 */
	private int efficientTextSizeSearch(int start, int end, SizeTester sizeTester, RectF availableSpace)
	{
		// Disable resize cache
		if(!mEnableSizeCache)
			return binarySearch(start, end, sizeTester, availableSpace);
		
		String text = getText().toString();
		int key = text.length();
		// A missing key reads as 0, so a size of 0 is never treated as cached.
		int size = mTextCachedSizes.get(key);
		if(size != 0)
			return size;
		
		size = binarySearch(start, end, sizeTester, availableSpace);
		mTextCachedSizes.put(key, size);
		
		return size;
	}
	
	private static int binarySearch(int start, int end, SizeTester sizeTester, RectF availableSpace)
	{
		int lastBest = start;
		int lo = start;
		int hi = end - 1;
		int mid = 0;
		while(lo <= hi)
		{
			// + binds tighter than >>>, so this is (lo + hi) / 2 without sign overflow. For
			// example, a range of 20 to 60 starts with lo 20, hi 59, mid 39.
			mid = lo + hi >>> 1;
			// A negative result means the text fits, positive means too big. mSizeTester never
			// returns 0, so the loop ends only when the range is exhausted.
			int midValCmp = sizeTester.onTestSize(mid, availableSpace);
			if(midValCmp < 0)
			{
				lastBest = lo;
				lo = mid + 1;
			}
			else if(midValCmp > 0)
			{
				hi = mid - 1;
				lastBest = hi;
			}
			else
			{
				return mid;
			}
		}
		// make sure to return last best
		// this is what should always be returned
		return lastBest;
	}
	
	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after)
	{
		super.onTextChanged(text, start, before, after);
		// The cache is only filled once dimensions exist, so there is nothing to clear before
		// then.
		if(mInitializedDimens)
			mTextCachedSizes.clear();
		adjustTextSize();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Set before adjusting so adjustTextSize stops returning early. Old sizes depended on the
		// previous bounds.
		mInitializedDimens = true;
		mTextCachedSizes.clear();
		super.onSizeChanged(w, h, oldw, oldh);
		if(w != oldw || h != oldh)
			adjustTextSize();
	}
	
	/**
	 * Set the text size of the text paint object and use a static layout to
	 * render text off screen before measuring
	 */
	private final SizeTester mSizeTester = new SizeTester()
	{
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public int onTestSize(int suggestedSize, RectF availableSpace)
		{
			mPaint.setTextSize(suggestedSize);
			String text = getText().toString();
			// A single line is measured by raw width and font spacing, with no wrapping.
			final boolean singleline = getMaxLines() == 1;
			if(singleline)
			{
				mTextRect.bottom = mPaint.getFontSpacing();
				mTextRect.right = mPaint.measureText(text);
			}
			else
			{
				// Wraps at mWidthLimit, which adjustTextSize sets before searching.
				StaticLayout layout = new StaticLayout(text, mPaint, mWidthLimit, Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, true);
				// return early if we have more lines
				if(getMaxLines() != NO_LINE_LIMIT && layout.getLineCount() > getMaxLines())
					return 1;
				mTextRect.bottom = layout.getHeight();
				int maxWidth = -1;
				
				for(int i = 0; i < layout.getLineCount(); i++)
					if(maxWidth < layout.getLineWidth(i))
						maxWidth = (int)layout.getLineWidth(i);
				mTextRect.right = maxWidth;
			}
			
			// availableSpace keeps left and top at 0, so both rects must share the origin for
			// contains to compare sizes only.
			mTextRect.offsetTo(0, 0);
			if(availableSpace.contains(mTextRect))
				// may be too small, don't worry we will find the best match
				return -1;
			// else, too big
			return 1;
		}
	};
	
	/**
	 * Callback for testing the text size.
	 */
	private static interface SizeTester
	{
		/**
		 * Callback for testing the text size.
		 * 
		 * @param suggestedSize
		 *            size to test
		 * @param availableSpace
		 *            availableSpace to fit the text
		 * @return -1 if the text is too small, 0 if just right, 1 if to big
		 */
		
		public int onTestSize(int suggestedSize, RectF availableSpace);
	}
}
