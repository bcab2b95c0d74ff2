/*
 * Draws a circular gauge of up to three concentric rings (outer circle, progress arc, inner
 * circle), with a title above them and a title and subtitle inside the inner circle. The
 * constructor reads styled XML attributes into fields and configures the paints. onMeasure forces
 * a square size, and the overridden invalidate recomputes ring rectangles and text positions in
 * computeLayout and refreshes the paints in updatePaints before each redraw. onDraw paints a
 * filled disc, the texts, then each visible ring as a full track plus up to three colored arcs
 * starting at the top. Progress setters either assign an angle at once or start a thread that
 * steps the angle up from zero and posts messages to progressHandler, which redraws on the thread
 * that created the view.
 */
package com.teldenex.unified.ui.controls.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.teldenex.unified.R;

import java.util.ArrayList;

/**
 * A progress view in circular shape. It has three rings: an outer circle,
 * a progress arc and an inner circle. Each ring can show up to three colored
 * progress segments. The view also draws a top title above the rings and an
 * inner title and an inner subtitle inside the inner circle. Each of these
 * portions can be hidden through its visibility setting.
 */

public class CircularUsageGauge extends View
{
	@SuppressWarnings("unused")
	private static final String className = CircularUsageGauge.class.getName();

	/** View dimensions */
	private int viewHeight = 0;
	/**
	 * Set only in onSizeChanged. computeLayout reads them to center the gauge, so they stay zero
	 * until the first size change.
	 */
	private int viewWidth = 0;

	/** The strings rendered in the different portions of the UI */
	/** Outer title */
	private String topTitle = "";

	/** Middle title */
	private String innerTitle = "";

	/** Inner subtitle */
	private String innerSubtitle = "";

	/** Title Text Sizes */
	private int titleTextSize = 50;
	/**
	 * Text sizes are in pixels. A value of 0 makes updatePaints copy the paint's current text size
	 * back into the field instead of applying it.
	 */
	private int innerTitleTextSize = 50;
	private int subtitleTextSize = 50;
	/**
	 * When singleLine is true, drawWrappedText draws the subtitle as one line. Otherwise it breaks
	 * lines at four fifths of the canvas width, and wordWrap also moves each break back to the
	 * last space before it.
	 */
	private boolean singleLine = false;
	private boolean wordWrap = false;

	/** Multi color bar support */
	private boolean progressBarMultiColor = false;
	/**
	 * Each ...MultiColor field turns on drawing of the second and third segments of its ring. The
	 * matching ...Flag field picks whether those segments all start at the top and overlap, or
	 * follow one another around the ring.
	 */
	private boolean progressArcMultiColorFlag = false;
	private boolean innerCircleMultiColor = false;
	private boolean innerCircleMultiColorFlag = false;
	private boolean outerCircleMultiColor = false;
	private boolean outerCircleMultiColorFlag = false;

	/** The color scheme, with its default values */
	private int topTitleColor = 0xAA000000;
	/**
	 * Colors are packed ARGB ints, in the form Paint.setColor takes. updatePaints copies each one
	 * into its paint on every invalidate.
	 */
	private int innerTitleColor = 0xAA0000AA;
	private int subTitleColor = 0xAAFF00DD;
	private int progressArcBackgroundColor = 0xAAFFFFFF;
	private int progressArcColor = 0xFF0000FF;
	private int progressArcSecondColor = 0xAAFFFFAA;
	private int progressArcThirdColor = 0xAAFFAAAA;
	private int outerCircleBackgroundColor = 0xFFFFFFFF;
	private int outerCircleColor = 0xFFFF0000;
	private int outerCircleSecondColor = 0xFFFF00EE;
	private int outerCircleThirdColor = 0xFF7700EE;
	private int innerCircleBackgroundColor = 0xFFFFFFFF;
	private int innerCircleColor = 0xAA00FFFF;
	private int innerCircleSecondColor = 0xAA00FFAA;
	private int innerCircleThirdColor = 0xAA00AAFF;
	private int innerCircleFillingColor = 0xAAFFFFFF;

	/** Dimensional fields */
	private int progressArcWidth = 20;
	/**
	 * Widths are stroke widths in pixels. Distances are the gaps between rings, which
	 * computeLayout adds when it insets each ring's rectangle.
	 */
	private int outerCircleWidth = 5;
	private int outerCircleDistance = 5;
	private int innerCircleWidth = 5;
	private int innerCircleDistance = 5;

	/** progress bar speed and painting delay */
	private int progressBarSpeed = 2;
	/**
	 * progressBarSpeed is the angle step in degrees that every animated setter and progressHandler
	 * add per step. delayInMillis is the wait between progressHandler's self-posted steps.
	 */
	private int delayInMillis = 0;

	/**
	 * The gap between view's top, left, bottom and right with outer portion
	 * of the  circle.
	 */
	private int topY = 5;
	/**
	 * computeLayout recomputes these as padding plus half the difference between the longer and
	 * the shorter side, which centers the gauge in a view that is not square.
	 */
	private int bottomY = 5;
	private int leftX = 5;
	private int rightOffset = 5;

	/**
	 * Offsets to position and draw different portions of the UI
	 */
	private int topTitleX = 5;
	/**
	 * Baseline origins passed to Canvas.drawText. computeLayout overwrites all of them, so these
	 * starting values matter only before the first layout.
	 */
	private int topTitleY = 5;
	private int innerTitleX = 15;
	private int innerTitleY = 5;
	private int subtitleX = 5;
	private int subtitleY = 5;

	/** Drawing paints */
	private Paint topTitlePaint = new Paint();
	/**
	 * There is one paint per drawn portion. updatePaints reapplies color, style and width to each
	 * on every invalidate, so a setter only needs to change the field.
	 */
	private Paint innerTitlePaint = new Paint();
	private Paint subtitlePaint = new Paint();
	private Paint outerCircleBackgroundPaint = new Paint();
	private Paint outerCirclePaint = new Paint();
	private Paint outerCircleSecondPaint = new Paint();
	private Paint outerCircleThirdPaint = new Paint();
	private Paint innerCircleBackgroundPaint = new Paint();
	private Paint innerCirclePaint = new Paint();
	private Paint innerCircleSecondPaint = new Paint();
	private Paint innerCircleThirdPaint = new Paint();
	private Paint progressArcBackgroundPaint = new Paint();
	private Paint progressArcPaint = new Paint();
	private Paint progressArcSecondPaint = new Paint();
	private Paint progressArcThirdPaint = new Paint();
	private Paint innerCircleFillingPaint = new Paint();

	/** The three ring boundaries */
	private RectF progressArcBounds = new RectF();
	/**
	 * computeLayout replaces these with new rectangles each time. onDraw uses them as the ovals
	 * for the arcs and takes the inner one's height as the diameter of the filled disc.
	 */
	private RectF innerCircleBounds = new RectF();
	private RectF outerCircleBounds = new RectF();

	/** Bounds for the text */
	private Rect topTitleBounds = new Rect();
	/**
	 * Paint.getTextBounds fills these relative to the text origin. That is why the x positions
	 * subtract the bounds' centerX rather than half the width.
	 */
	private Rect innerTitleBounds = new Rect();
	private Rect subtitleBounds = new Rect();

	/**
	 * Values that control if a portion of the UI is displayed: 0 shows it,
	 * 1 hides it, 2 hides it and frees its space in the layout.
	 */
	private int topTitleVisibility = View.VISIBLE;
	/**
	 * onDraw draws a portion only when its value equals View.VISIBLE, while computeLayout reserves
	 * its space unless the value is 2. The setters turn values outside 0..2 into View.VISIBLE;
	 * values read from XML are stored as given.
	 */
	private int innerTitleVisibility = View.VISIBLE;
	private int subtitleVisibility = View.VISIBLE;
	private int progressArcVisibility = View.VISIBLE;
	private int outerCircleVisibility = View.VISIBLE;
	private int innerCircleVisibility = View.VISIBLE;

	/** The current progress angles of the bars */
	private int progressArcAngle = 0;
	/**
	 * Sweep angles in degrees. onDraw starts every segment at -90, the top of the ring. Animation
	 * threads write these fields while onDraw reads them on the UI thread.
	 */
	private int progressArcSecondAngle = 0;
	private int progressArcThirdAngle = 0;
	private int outerCircleAngle = 0;
	private int outerCircleSecondAngle = 0;
	private int outerCircleThirdAngle = 0;
	private int innerCircleAngle = 0;
	private int innerCircleSecondAngle = 0;
	private int innerCircleThirdAngle = 0;

	/** Animation related fields */
	private boolean animating = false;
	@SuppressWarnings("unused")
	private boolean animationStarted = false;
	/**
	 * Toggled by swapArcColors to record which of the two arc colors the foreground paint holds at
	 * the moment.
	 */
	private boolean colorsSwapped = false;
	/**
	 * Set only from the XML attribute. When true, the progress setters animate through worker
	 * threads instead of assigning the angle at once.
	 */
	private boolean animationEnabled = false;
	/**
	 * Names the thread currently running a setProgress animation. That thread's loop continues
	 * only while it equals this field, so clearing or replacing the field stops the older run.
	 * volatile makes the new value visible to the running thread.
	 */
	private volatile Thread progressArcWorker;

	/**
	 * Constructor for declaring this type of view in XML
	 *
	 * @param context
	 * 			The context on which this view is mounted.
	 * @param attrs
	 * 			The attributes used to declare this view.
	 */
	public CircularUsageGauge(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Attributes are read by their index in the CircularUsageGauge styleable. Each getter
		// falls back to the field's current value when the attribute is absent.
		final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircularUsageGauge);
		try
		{
			// getString returns null when the attribute is absent. The checks below turn null into
			// an empty string so that computeLayout can measure the text and onDraw can draw it.
			topTitle = attributes.getString(41);
			innerTitle = attributes.getString(17);
			innerSubtitle = attributes.getString(12);

			topTitleColor = attributes.getColor(42, topTitleColor);
			innerTitleColor = attributes.getColor(18, innerTitleColor);
			subTitleColor = attributes.getColor(13, subTitleColor);
			innerCircleFillingColor = attributes.getColor(6, innerCircleFillingColor);

			if (topTitle == null)
			{
				topTitle = "";
			}

			if (innerTitle == null)
			{
				innerTitle = "";
			}

			if (innerSubtitle == null)
			{
				innerSubtitle = "";
			}

			// This is the only place animationEnabled is assigned, so the choice between animated
			// and immediate progress is fixed once the view is inflated.
			animationEnabled = attributes.getBoolean(0,
													 animationEnabled);

			/** Progress arc, the middle band of the view */
			progressArcBackgroundColor = attributes.getColor(31,
													   progressArcBackgroundColor);
			progressArcColor = attributes.getColor(32,
													   progressArcColor);
			progressBarMultiColor = attributes.getBoolean(33,
					                        progressBarMultiColor);
			progressArcMultiColorFlag = attributes.getBoolean(38,
                                                        progressArcMultiColorFlag);
			progressArcSecondColor = attributes.getColor(34,
					progressArcSecondColor);
			progressArcThirdColor = attributes.getColor(35,
					progressArcThirdColor);
			// getDimension converts units such as dp into pixels as a float. The int cast
			// truncates, so 20.7 px becomes 20.
			progressArcWidth = (int)attributes.getDimension(37,
																progressArcWidth);

			/** Outer circle band */
			outerCircleBackgroundColor = attributes.getColor(23,
															 outerCircleBackgroundColor);
			outerCircleColor = attributes.getColor(24,
														 outerCircleColor);
			outerCircleMultiColor = attributes.getBoolean(26,
			                                              outerCircleMultiColor);
			outerCircleMultiColorFlag = attributes.getBoolean(38,
			                                             outerCircleMultiColorFlag);
			outerCircleSecondColor = attributes.getColor(27,
			                                              outerCircleSecondColor);
			outerCircleThirdColor = attributes.getColor(28,
			                                             outerCircleThirdColor);

			outerCircleWidth = (int)attributes.getDimension(30,
																outerCircleWidth);
			outerCircleDistance = (int)attributes.getDimension(25,
																outerCircleDistance);

			/** Inner circle band */
			innerCircleBackgroundColor = attributes.getColor(3,
															 innerCircleBackgroundColor);
			innerCircleColor = attributes.getColor(4,
														 innerCircleColor);
			innerCircleMultiColor = attributes.getBoolean(7,
			                                              innerCircleMultiColor);
			innerCircleMultiColorFlag = attributes.getBoolean(2,
			                                             innerCircleMultiColorFlag);
			innerCircleSecondColor = attributes.getColor(8,
			                                              innerCircleSecondColor);
			innerCircleThirdColor = attributes.getColor(9,
			                                             innerCircleThirdColor);

			innerCircleWidth = (int)attributes.getDimension(11,
																innerCircleWidth);
			innerCircleDistance = (int)attributes.getDimension(5,
																innerCircleDistance);

			/** Animation speed and delay */
			progressBarSpeed = attributes.getInt(39,
												 progressBarSpeed);
			delayInMillis = attributes.getInt(1,
											  delayInMillis);

			/** Title text layout and size */
			singleLine = attributes.getBoolean(14, singleLine);
			wordWrap = attributes.getBoolean(16, wordWrap);

			// These also go through getDimension, so a text size given in sp scales with the
			// user's font setting before it is truncated to an int.
			titleTextSize = (int)attributes.getDimension(40, titleTextSize);
			innerTitleTextSize = (int)attributes.getDimension(19, innerTitleTextSize);
			subtitleTextSize = (int)attributes.getDimension(15, subtitleTextSize);

			/** Title visibility */
			topTitleVisibility = attributes.getInt(43, View.VISIBLE);
			innerTitleVisibility = attributes.getInt(21, View.VISIBLE);
			subtitleVisibility = attributes.getInt(20, View.VISIBLE);

			/** Progress arc visibility */
			progressArcVisibility = attributes.getInt(36, View.VISIBLE);

			/** Circle visibility */
			outerCircleVisibility = attributes.getInt(29, View.VISIBLE);
			innerCircleVisibility = attributes.getInt(10, View.VISIBLE);
		}
		finally
		{
			/** Clean up */
			attributes.recycle();
		}

		// Paints must be set up before the first layout, because computeLayout measures text with
		// them.
		updatePaints();
	}

	/**
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// super.onMeasure stores a default measured size. The branches below that handle
		// UNSPECIFIED on both axes read it back through getMeasuredWidth and getMeasuredHeight.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int computedWidth;
		int computedHeight;

		/** Find out how big everything should be */
		if (widthMode == MeasureSpec.EXACTLY)
		{
			computedWidth = widthSize;
		}
		else if (widthMode == MeasureSpec.AT_MOST)
		{
			// AT_MOST caps the size at 750 pixels. For example, a limit of 1080 gives 750 and a
			// limit of 600 gives 600.
			computedWidth = Math.min(750, widthSize);
		}
		else
		{
			// UNSPECIFIED defers to the other axis; when both are UNSPECIFIED, it keeps the size
			// super.onMeasure chose from the suggested minimum.
			computedWidth = (heightMode == MeasureSpec.UNSPECIFIED) ? getMeasuredWidth() : Integer.MAX_VALUE;
		}

		if (heightMode == MeasureSpec.EXACTLY)
		{
			computedHeight = heightSize;
		}
		else if (heightMode == MeasureSpec.AT_MOST)
		{
			computedHeight = Math.min(750, heightSize);
		}
		else
		{
			// Integer.MAX_VALUE lets the Math.min below pick the other axis. For example, width
			// EXACTLY 400 with height UNSPECIFIED gives a 400 by 400 square.
			computedHeight = (widthMode == MeasureSpec.UNSPECIFIED) ? getMeasuredHeight() : Integer.MAX_VALUE;
		}

		// Padding is removed before squaring, so the content area is square rather than the padded
		// box. Width 500 with 20+20 padding and height 600 with no padding gives content 460 by
		// 600, a side of 460, and a measured size of 500 by 460.
		computedWidth -= (getPaddingLeft() + getPaddingRight());
		computedHeight -= (getPaddingTop() + getPaddingBottom());

		computedHeight = Math.min(computedWidth, computedHeight);
		computedWidth = computedHeight;

		computedWidth += (getPaddingLeft() + getPaddingRight());
		computedHeight += (getPaddingTop() + getPaddingBottom());

		setMeasuredDimension(computedWidth, computedHeight);

		// computeLayout runs during measurement as well as on invalidate. At this point viewWidth
		// and viewHeight still hold the size from before, until onSizeChanged runs during layout.
		computeLayout();
	}

	/**
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

		// Stores the new size for computeLayout. The invalidate below then recomputes the layout
		// from it and schedules a redraw.
		viewWidth = newWidth;
		viewHeight = newHeight;

		invalidate();
	}

	@Override
	public void invalidate()
	{
		// Because invalidate is overridden, every setter that calls it recomputes layout and
		// paints before the redraw is scheduled. Layout is computed first, using the paints as the
		// previous updatePaints left them.
		computeLayout();
		updatePaints();
		super.invalidate();
	}

	/**
	 * Computes various dimensions and offsets required to layout the view,
	 * which is a circular gauge.
	 */
	private void computeLayout()
	{
		// Centers a square whose side is the shorter dimension. For a 400 by 300 view, deltaX is
		// 100, so leftX and rightOffset each get 50 plus their padding, and deltaY is 0.
		int smallestSize = Math.min(viewWidth, viewHeight);
		int deltaX = viewWidth - smallestSize;
		int deltaY = viewHeight - smallestSize;
		topY = getPaddingTop() + (deltaY / 2);
		bottomY = getPaddingBottom() + (deltaY / 2);
		leftX = getPaddingLeft() + (deltaX / 2);
		rightOffset = getPaddingRight() + (deltaX / 2);

		// The far edges of the rectangles come from getWidth and getHeight minus the centering
		// offsets derived from viewWidth and viewHeight.
		int swidth = getWidth();
		int sheight = getHeight();

		if (topTitle != null)
		{
			topTitlePaint.getTextBounds(topTitle, 0, topTitle.length(), topTitleBounds);
		}

		innerTitlePaint.getTextBounds(innerTitle, 0, innerTitle.length(), innerTitleBounds);
		subtitlePaint.getTextBounds(innerSubtitle, 0, innerSubtitle.length(), subtitleBounds);

		// The top title's baseline sits one text size below the top of the view. The space the
		// rings reserve for the title is computed below.
		topTitleY = titleTextSize;

		/** Based on the visibility of different UI elements, position them properly */
		int availableSpace = 0;

		/** Outer circle */
		if (outerCircleVisibility != 2)
		{
			// Insets accumulate from the outside in, and half stroke widths are used because a
			// stroke is centered on the oval's edge. With the defaults and font spacing F, the
			// outer inset is 2 + 50 + F, the arc adds 5 + 10, and the inner circle adds 5 + 10 +
			// 2.
			availableSpace += outerCircleWidth / 2;
		}

		/** Title text */
		if (topTitleVisibility != 2)
		{
			// The title takes its text size plus one full font spacing. This space is reserved
			// unless the title's visibility is 2.
			availableSpace += titleTextSize + (int)topTitlePaint.getFontSpacing();
		}

		/** Outer progress bar */
		int progressArcSpace = availableSpace + outerCircleDistance;
		// outerCircleDistance is added even when the arc is gone. Only the arc's half width
		// depends on its visibility.
		if (progressArcVisibility != 2)
		{
			progressArcSpace += progressArcWidth / 2;
		}

		/** Inner circle */
		int innerCircleSpace = progressArcSpace;
		if (innerCircleVisibility != 2)
		{
			innerCircleSpace += innerCircleDistance;
			// The inner ring moves in by the gap, plus the other half of the arc's stroke, plus
			// half its own stroke, so the two strokes sit one gap apart. When the inner circle is
			// gone it shares the arc's rectangle.
			innerCircleSpace += (progressArcWidth / 2) + (innerCircleWidth / 2);
		}

		/** Compute the outer circle and progress bar items dimensions */
		outerCircleBounds = new RectF(leftX + availableSpace,
									  topY + availableSpace,
									  (swidth - rightOffset - availableSpace),
									  (sheight - bottomY - availableSpace));

		progressArcBounds = new RectF(leftX + progressArcSpace,
									  topY + progressArcSpace,
									  (swidth - rightOffset - progressArcSpace),
									  (sheight - bottomY - progressArcSpace));

		innerCircleBounds = new RectF(leftX + innerCircleSpace,
									  topY + innerCircleSpace,
									  (swidth - rightOffset - innerCircleSpace),
									  (sheight - bottomY - innerCircleSpace));

		// Narrows the measured inner title bounds by 20 px on each side. centerX stays the same,
		// so innerTitleX is unchanged, and the height used below is kept.
		innerTitleBounds = new Rect(innerTitleBounds.left + 20, innerTitleBounds.top,
									innerTitleBounds.right - 20, innerTitleBounds.bottom);

		// Centers text horizontally as the ring's center minus the bounds' center. A center of 200
		// with bounds from 2 to 98 (center 50) gives x = 150.
		topTitleX = (int) (outerCircleBounds.centerX() - topTitleBounds.centerX());
		innerTitleX = (int) (innerCircleBounds.centerX() - innerTitleBounds.centerX());

		if (subtitleVisibility != 2)
		{
			// When the subtitle takes space, the title's baseline sits half its height above the
			// center, leaving room below. Otherwise the baseline is half its height below the
			// center, so the glyphs straddle it. For center 200 and height 40, that gives 180 or
			// 220.
			innerTitleY = (int) (innerCircleBounds.centerY() - (innerTitleBounds.height() / 2));
		}
		else
		{
			innerTitleY = (int) (innerCircleBounds.centerY() + (innerTitleBounds.height() / 2));
		}

		subtitleX = (int) (innerCircleBounds.centerX() - subtitleBounds.centerX());

		if (innerTitleVisibility != 2)
		{
			// The subtitle's baseline is one subtitle height plus half the title height below the
			// center. For center 200, subtitle height 30 and title height 40, that gives 250. When
			// the inner title is gone, the subtitle starts at the center itself.
			subtitleY = (int) (innerCircleBounds.centerY() +
							   subtitleBounds.height() + (innerTitleBounds.height() / 2));
		}
		else
		{
			subtitleY = (int) (innerCircleBounds.centerY());
		}
	}

	/**
	 * Update the paint attributes and configuration data for the various portions
	 * of the UI.
	 */
	private void updatePaints()
	{
		topTitlePaint.setColor(topTitleColor);
		topTitlePaint.setStyle(Paint.Style.FILL);
		topTitlePaint.setAntiAlias(true);

		// A size of 0 adopts the paint's current text size into the field, so later layout math
		// has a nonzero value. The sized setters reject values below 1, but XML dimensions and
		// setInnerSubtitleTextSize can supply 0.
		if (titleTextSize == 0)
		{
			titleTextSize = (int) topTitlePaint.getTextSize();
		}
		else
		{
			topTitlePaint.setTextSize(titleTextSize);
		}

		innerTitlePaint.setColor(innerTitleColor);
		innerTitlePaint.setStyle(Paint.Style.FILL);
		innerTitlePaint.setAntiAlias(true);

		if (innerTitleTextSize == 0)
		{
			innerTitleTextSize = (int) innerTitlePaint.getTextSize();
		}
		else
		{
			innerTitlePaint.setTextSize(innerTitleTextSize);
		}

		subtitlePaint.setColor(subTitleColor);
		subtitlePaint.setStyle(Paint.Style.FILL);
		subtitlePaint.setAntiAlias(true);

		if (subtitleTextSize == 0)
		{
			subtitleTextSize = (int) subtitlePaint.getTextSize();
		}
		else
		{
			subtitlePaint.setTextSize(subtitleTextSize);
		}

		// Each ring's foreground, second, third and background paints share one stroke width, so
		// the colored segments lie exactly over the track.
		outerCirclePaint.setColor(outerCircleColor);
		outerCirclePaint.setStyle(Paint.Style.STROKE);
		outerCirclePaint.setAntiAlias(true);
		outerCirclePaint.setStrokeWidth(outerCircleWidth);

		outerCircleSecondPaint.setColor(outerCircleSecondColor);
		outerCircleSecondPaint.setStyle(Paint.Style.STROKE);
		outerCircleSecondPaint.setAntiAlias(true);
		outerCircleSecondPaint.setStrokeWidth(outerCircleWidth);

		outerCircleThirdPaint.setColor(outerCircleThirdColor);
		outerCircleThirdPaint.setStyle(Paint.Style.STROKE);
		outerCircleThirdPaint.setAntiAlias(true);
		outerCircleThirdPaint.setStrokeWidth(outerCircleWidth);

		outerCircleBackgroundPaint.setColor(outerCircleBackgroundColor);
		outerCircleBackgroundPaint.setStyle(Paint.Style.STROKE);
		outerCircleBackgroundPaint.setAntiAlias(true);
		outerCircleBackgroundPaint.setStrokeWidth(outerCircleWidth);

		innerCirclePaint.setColor(innerCircleColor);
		innerCirclePaint.setStyle(Paint.Style.STROKE);
		innerCirclePaint.setAntiAlias(true);
		innerCirclePaint.setStrokeWidth(innerCircleWidth);

		innerCircleSecondPaint.setColor(innerCircleSecondColor);
		innerCircleSecondPaint.setStyle(Paint.Style.STROKE);
		innerCircleSecondPaint.setAntiAlias(true);
		innerCircleSecondPaint.setStrokeWidth(innerCircleWidth);

		innerCircleThirdPaint.setColor(innerCircleThirdColor);
		innerCircleThirdPaint.setStyle(Paint.Style.STROKE);
		innerCircleThirdPaint.setAntiAlias(true);
		innerCircleThirdPaint.setStrokeWidth(innerCircleWidth);

		innerCircleBackgroundPaint.setColor(innerCircleBackgroundColor);
		innerCircleBackgroundPaint.setStyle(Paint.Style.STROKE);
		innerCircleBackgroundPaint.setAntiAlias(true);
		innerCircleBackgroundPaint.setStrokeWidth(innerCircleWidth);

		progressArcPaint.setColor(progressArcColor);
		progressArcPaint.setStyle(Paint.Style.STROKE);
		progressArcPaint.setAntiAlias(true);
		progressArcPaint.setStrokeWidth(progressArcWidth);

		progressArcSecondPaint.setColor(progressArcSecondColor);
		progressArcSecondPaint.setStyle(Paint.Style.STROKE);
		progressArcSecondPaint.setAntiAlias(true);
		progressArcSecondPaint.setStrokeWidth(progressArcWidth);

		progressArcThirdPaint.setColor(progressArcThirdColor);
		progressArcThirdPaint.setStyle(Paint.Style.STROKE);
		progressArcThirdPaint.setAntiAlias(true);
		progressArcThirdPaint.setStrokeWidth(progressArcWidth);

		progressArcBackgroundPaint.setColor(progressArcBackgroundColor);
		progressArcBackgroundPaint.setStyle(Paint.Style.STROKE);
		progressArcBackgroundPaint.setAntiAlias(true);
		progressArcBackgroundPaint.setStrokeWidth(progressArcWidth);

		// The fill paint colors the disc inside the inner ring. Its stroke width does not matter
		// because the paint fills.
		innerCircleFillingPaint.setColor(innerCircleFillingColor);
		innerCircleFillingPaint.setStyle(Paint.Style.FILL);
		innerCircleFillingPaint.setAntiAlias(true);
		innerCircleFillingPaint.setStrokeWidth(0);
	}

	/**
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		// The filled disc is drawn first, whatever innerCircleVisibility is, so the texts and ring
		// strokes land on top of it. Its radius is half the inner rectangle's height, which
		// reaches the middle of the inner ring's stroke.
		super.onDraw(canvas);

		/** painting the inner circle */
		canvas.drawCircle(innerCircleBounds.centerX(), innerCircleBounds.centerY(),
						  innerCircleBounds.height() / 2, innerCircleFillingPaint);

		/** painting the top title */
		if (topTitleVisibility == View.VISIBLE)
		{
			// Only View.VISIBLE draws the text. A value of 1 keeps the layout space but skips
			// drawing.
			canvas.drawText(topTitle, topTitleX, topTitleY, topTitlePaint);
		}

		/** painting the middle title */
		if (innerTitleVisibility == View.VISIBLE)
		{
			canvas.drawText(innerTitle, innerTitleX, innerTitleY, innerTitlePaint);
		}

		/** painting the inner bottom title and its multiple lines */
		if (subtitleVisibility == View.VISIBLE)
		{
			/** Display the subtitle wrapped over multiple lines */
			drawWrappedText(canvas, innerSubtitle, subtitleX, subtitleY, subtitlePaint);
		}

		/** painting the outer circle */
		if (outerCircleVisibility == View.VISIBLE)
		{
			// A start of 360 with a sweep of 360 draws the full track. Passing false for useCenter
			// draws an open stroke instead of a wedge to the center.
			canvas.drawArc(outerCircleBounds, 360, 360, false, outerCircleBackgroundPaint);
			// Canvas angles start at 3 o'clock and grow clockwise, so -90 puts the segment's start
			// at 12 o'clock.
			canvas.drawArc(outerCircleBounds, -90, outerCircleAngle, false, outerCirclePaint);
			if (outerCircleMultiColor)
			{
				// With the flag set, all segments start at the top and later ones paint over
				// earlier ones. Angles of 270, 180 and 90 show the third color on the first
				// quarter, the second on the next quarter, and the first color up to three
				// quarters.
				if (outerCircleMultiColorFlag)
				{
					canvas.drawArc(outerCircleBounds, -90, outerCircleSecondAngle, false, outerCircleSecondPaint);
					canvas.drawArc(outerCircleBounds, -90, outerCircleThirdAngle, false, outerCircleThirdPaint);
				}
				else
				{
					// Without the flag, each segment starts where the previous one ended. Angles
					// of 90, 60 and 30 fill -90..0, 0..60 and 60..90, covering 180 degrees in
					// total.
					canvas.drawArc(outerCircleBounds, -90 + outerCircleAngle, outerCircleSecondAngle, false, outerCircleSecondPaint);
					canvas.drawArc(outerCircleBounds, -90 + outerCircleAngle + outerCircleSecondAngle, outerCircleThirdAngle, false, outerCircleThirdPaint);
				}

			}

		}

		/** painting the outer progress bar */
		if (progressArcVisibility == View.VISIBLE)
		{
			// The progress arc follows the same track, then first segment, then optional extra
			// segments order as the outer circle, using its own angles and paints.
			canvas.drawArc(progressArcBounds, 360, 360, false, progressArcBackgroundPaint);
			canvas.drawArc(progressArcBounds, -90, progressArcAngle, false, progressArcPaint);
			if (progressBarMultiColor)
			{
				// Overlapping mode: every segment starts at -90, so the segment drawn last covers
				// the earlier ones wherever they overlap.
				if (progressArcMultiColorFlag)
				{
					canvas.drawArc(progressArcBounds, -90, progressArcSecondAngle, false, progressArcSecondPaint);
					canvas.drawArc(progressArcBounds, -90, progressArcThirdAngle, false, progressArcThirdPaint);
				}

				else
				{
					// Stacked mode: the second segment starts at the end of the first, and the
					// third at the end of the second.
					canvas.drawArc(progressArcBounds, -90 + progressArcAngle, progressArcSecondAngle, false, progressArcSecondPaint);
					canvas.drawArc(progressArcBounds, -90 + progressArcAngle + progressArcSecondAngle, progressArcThirdAngle, false, progressArcThirdPaint);
				}
			}

		}

		/** painting the inner progress bar */
		if (innerCircleVisibility == View.VISIBLE)
		{
			// The inner ring is drawn last, over the disc and the texts, with the same rules as
			// the other two rings.
			canvas.drawArc(innerCircleBounds, 360, 360, false, innerCircleBackgroundPaint);
			canvas.drawArc(innerCircleBounds, -90, innerCircleAngle, false, innerCirclePaint);
			if (innerCircleMultiColor)
			{
				if (innerCircleMultiColorFlag)
				{
					canvas.drawArc(innerCircleBounds, -90, innerCircleSecondAngle, false, innerCircleSecondPaint);
					canvas.drawArc(innerCircleBounds, -90, innerCircleThirdAngle, false, innerCircleThirdPaint);
				}

				else
				{
					canvas.drawArc(innerCircleBounds, -90 + innerCircleAngle, innerCircleSecondAngle, false, innerCircleSecondPaint);
					canvas.drawArc(innerCircleBounds, -90 + innerCircleAngle + innerCircleSecondAngle, innerCircleThirdAngle, false, innerCircleThirdPaint);
				}
			}

		}
	}

	/**
	 * Draws multiple lines of text onto the view by wrapping lines to four
	 * fifths of the canvas width, centered on the inner circle.
	 *
	 * @param canvas
	 * 			The canvas on which to draw the text
	 * @param text
	 * 			The lines of text to wrap and draw
	 * @param sx
	 * 			The starting x location onto which to begin drawing
	 * @param sy
	 * 			The starting y location onto which to begin drawing
	 * @param paint
	 * 			The paint object which configures the way the text is drawn
	 */
	private void drawWrappedText(Canvas canvas, String text, int sx, int sy, Paint paint)
	{
		// In single-line mode the subtitle is drawn at the x computed by computeLayout. The
		// wrapped branch recenters each line itself.
		if (singleLine)
		{
			canvas.drawText(text, sx, sy, paint);
		}
		else
		{
			ArrayList<String> lines = new ArrayList<String>();
			String subtext = text;

			while (!subtext.isEmpty())
			{
				/** measure how much text can fit in a line */
				int endIndex = paint.breakText(subtext, true, (canvas.getWidth() * 4 / 5), null);

				/** check whether the end index falls in the middle of the text */
				boolean hyphenate = (endIndex < subtext.length());
				int nextIndex;
				// Word breaking applies only when the line would be cut. The last piece of text is
				// taken whole.
				if (wordWrap && hyphenate)
				{
					/** see if there is a space between the end index and start of line */
					int i = subtext.substring(0, endIndex).lastIndexOf(' ');
					// When no space is found, the break stays at the measured limit.
					if (i != -1)
					{
						endIndex = i;
					}

					/** the next line starts after the break character */
					int start = Math.max(0, endIndex);
					// When a space was found, the next line starts just after it. For "hello
					// world" with room for 8 characters, the break moves to 5, the line is "hello"
					// and the rest is "world".
					nextIndex = Math.min(subtext.length(), endIndex + 1);
					endIndex = start;
				}
				else
				{
					nextIndex = endIndex;
				}

				/** Add the line of text to be displayed as a line */
				lines.add(subtext.substring(0, endIndex));

				/** set up for subsequent reads of text */
				subtext = subtext.substring(nextIndex);
			}

			/** display the lines of text */
			Rect tmpBounds = new Rect();
			int yHeight = 0;

			for (String lineToDraw : lines)
			{
				paint.getTextBounds(lineToDraw, 0, lineToDraw.length(), tmpBounds);
				// Each line is recentered on the inner circle from its own bounds, so sx is not
				// used here. Only sy anchors the first baseline.
				canvas.drawText(lineToDraw, (int) (innerCircleBounds.centerX() - tmpBounds.centerX()),
								sy + yHeight, paint);
				paint.getTextBounds(lineToDraw, 0, lineToDraw.length(), tmpBounds);

				// Lines are stacked by each line's glyph height rather than by the font's line
				// spacing, so a line without descenders sits closer to the next one.
				yHeight += tmpBounds.height();
			}
		}
	}

	/**
	 * When swapping the color scheme, having the currently colored arc to be
	 * colored in background color while the background color should be set as arc
	 * color.
	 */
	private void swapArcColors()
	{
		// Exchanges the colors of the foreground and track paints. The next updatePaints, run on
		// every invalidate, restores the unswapped colors but leaves colorsSwapped as it was.
		colorsSwapped = !colorsSwapped;
		if (colorsSwapped)
		{
			progressArcPaint.setColor(progressArcBackgroundColor);
			progressArcPaint.setStyle(Paint.Style.STROKE);
			progressArcPaint.setAntiAlias(true);
			progressArcPaint.setStrokeWidth(progressArcWidth);

			progressArcBackgroundPaint.setColor(progressArcColor);
			progressArcPaint.setStyle(Paint.Style.STROKE);
			progressArcPaint.setAntiAlias(true);
			progressArcPaint.setStrokeWidth(progressArcWidth);
		}
		else
		{
			progressArcPaint.setColor(progressArcColor);
			progressArcPaint.setStyle(Paint.Style.STROKE);
			progressArcPaint.setAntiAlias(true);
			progressArcPaint.setStrokeWidth(progressArcWidth);

			progressArcBackgroundPaint.setColor(progressArcBackgroundColor);
			progressArcPaint.setStyle(Paint.Style.STROKE);
			progressArcPaint.setAntiAlias(true);
			progressArcPaint.setStrokeWidth(progressArcWidth);
		}
	}

	/**
	 * Redraws the view; while animating, advances the progress arc by the
	 * progress bar speed and schedules the next step after the delay.
	 */
    private Handler progressHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // The Handler is bound to the looper of the thread that created the view. Worker
            // threads therefore send it messages, and the redraw happens on that thread.
            invalidate();
			if (animating)
			{
				// Speed 2 at angle 360 gives 362, which wraps to 0. An angle of exactly 360 is
				// kept for one step.
				progressArcAngle = progressArcAngle + progressBarSpeed;
				if (progressArcAngle > 360)
				{
					progressArcAngle = 0;
				}
				// Posts itself again after delayInMillis, which forms the animation loop until
				// animating is false.
				progressHandler.sendEmptyMessageDelayed(0, delayInMillis);
			}
        }
    };

	/** Redraws the view and swaps the progress arc colors */
	private Handler colorSwapHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// invalidate runs first, so updatePaints has already reset the colors when
			// swapArcColors changes them. The redraw invalidate scheduled happens after this
			// message, so it shows the swapped colors.
			invalidate();
			swapArcColors();
		}
	};

	public void setProgress(final int progress)
	{
		animating = false;
		// Clearing the field makes any earlier setProgress thread fail its loop check and stop at
		// its next step.
		progressArcWorker = null;
		if (isAnimationEnabled())
		{
			Thread worker = new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					// Steps from 0 up to progress by progressBarSpeed. With progress 100 and speed
					// 30, the steps are 0, 30, 60 and 90, so the last angle falls short when the
					// step does not divide the target.
					for (int i=startAngle; i<=progress && Thread.currentThread() == progressArcWorker; i+=progressBarSpeed)
					{
						progressArcAngle = i;
						// The worker only sets the field and posts a message. The redraw itself
						// runs through progressHandler on the view's thread.
						progressHandler.sendEmptyMessage(0);
						try
						{
							// Each step waits 15 ms. At speed 2, 100 degrees takes 51 steps, about
							// 0.77 s.
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			});
			// Assigned before start, so the new thread's first loop check already finds itself in
			// the field.
			progressArcWorker = worker;
			worker.start();

		}
		else
		{
			// Without animation the angle is set at once. Both the posted message and the direct
			// invalidate lead to a redraw.
			progressArcAngle = progress;
			progressHandler.sendEmptyMessage(0);

			invalidate();
		}
	}

	public void setSecondColorProgress(final int progress)
	{
		// This loop stops only when it passes progress. It does not check progressArcWorker, so a
		// later call does not end an earlier run.
		animating = false;
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						progressArcSecondAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();

		}
		else
		{
			progressArcSecondAngle = progress;
			progressHandler.sendEmptyMessage(0);

			invalidate();
		}
	}

	public void setThirdColorProgress(final int progress)
	{
		animating = false;
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						progressArcThirdAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();

		}
		else
		{
			progressArcThirdAngle = progress;
			progressHandler.sendEmptyMessage(0);

			invalidate();
		}
	}

	public void setProgressPercent(int percent)
	{
		// Percent maps to degrees with integer math: 25 gives 90, and 33 gives 11880 / 100 = 118.
		// This setter leaves animating as it is.
		final int progress = (360 * percent) / 100;
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						progressArcAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
		else
		{
			progressArcAngle = progress;
			invalidate();
		}
	}

	public void setSecondProgressBarPercent(int percent)
	{
		// Same mapping for the second segment, so two segments at 50 percent each in stacked mode
		// fill the whole ring.
		final int progress = (360 * percent) / 100;
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						progressArcSecondAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
		else
		{
			progressArcSecondAngle = progress;
			invalidate();
		}
	}

	public void setThirdProgressBarPercent(int percent)
	{
		// Same mapping for the third segment. Values above 100 percent produce sweeps larger than
		// 360.
		final int progress = (360 * percent) / 100;
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						progressArcThirdAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
		else
		{
			progressArcThirdAngle = progress;
			invalidate();
		}
	}

	public void setOuterCircleProgress(final int progress)
	{
		// Takes degrees directly and steps like setProgress, but does not touch animating or a
		// worker reference.
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						outerCircleAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
		else
		{
			outerCircleAngle = progress;
			invalidate();
		}
	}

	public void setOuterCircleSecondColorProgress(final int progress)
	{
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						outerCircleSecondAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
		else
		{
			outerCircleSecondAngle = progress;
			invalidate();
		}
	}

	public void setOuterCircleThirdColorProgress(final int progress)
	{
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						outerCircleThirdAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
		else
		{
			outerCircleThirdAngle = progress;
			invalidate();
		}
	}

	public void setOuterCircleProgressPercent(int percent)
	{
		// Percent-based variant for the outer ring, using the same 360 * percent / 100 mapping.
		final int progress = (360 * percent) / 100;
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						outerCircleAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
		else
		{
			outerCircleAngle = progress;
			invalidate();
		}
	}

	public void setOuterCircleSecondColorProgressPercent(int percent)
	{
		final int progress = (360 * percent) / 100;
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						outerCircleSecondAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
		else
		{
			outerCircleSecondAngle = progress;
			invalidate();
		}
	}

	public void setOuterCircleThirdColorProgressPercent(int percent)
	{
		final int progress = (360 * percent) / 100;
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						outerCircleThirdAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();

		}
		else
		{
			outerCircleThirdAngle = progress;
			invalidate();
		}
	}

	public void setInnerCircleProgress(final int progress)
	{
		// The inner ring setters mirror the outer ones and use the same 15 ms step timing.
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						innerCircleAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
		else
		{
			innerCircleAngle = progress;
			invalidate();
		}
	}

	public void setInnerCircleSecondColorProgress(final int progress)
	{
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						innerCircleSecondAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
		else
		{
			innerCircleSecondAngle = progress;
			invalidate();
		}
	}

	public void setInnerCircleThirdColorProgress(final int progress)
	{
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						innerCircleThirdAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
		else
		{
			innerCircleThirdAngle = progress;
			invalidate();
		}
	}

	public void setInnerCircleProgressPercent(int percent)
	{
		// Percent-based variant for the inner ring. A percent of 0 still runs one step, which
		// draws angle 0.
		final int progress = (360 * percent) / 100;
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						innerCircleAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
		else
		{
			innerCircleAngle = progress;
			invalidate();
		}
	}

	public void setInnerCircleSecondColorProgressPercent(int percent)
	{
		final int progress = (360 * percent) / 100;
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						innerCircleSecondAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
		else
		{
			innerCircleSecondAngle = progress;
			invalidate();
		}
	}

	public void setInnerCircleThirdColorProgressPercent(int percent)
	{
		final int progress = (360 * percent) / 100;
		if (isAnimationEnabled())
		{
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					final int startAngle = 0;
					for (int i=startAngle; i<=progress; i+=progressBarSpeed)
					{
						innerCircleThirdAngle = i;
						progressHandler.sendEmptyMessage(0);
						try
						{
							Thread.sleep(15);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start();

		}
		else
		{
			innerCircleThirdAngle = progress;
			invalidate();
		}
	}
	public String getTopTitle()
	{
		return this.topTitle;
	}

	public void setTopTitle(String title)
	{
		// A null title is ignored and the old one kept, so the field is never null, but the view
		// still relays out and redraws.
		if (title != null)
		{
			this.topTitle = title;
		}
		invalidate();
	}

	public String getInnerTitle()
	{
		return this.innerTitle;
	}

	public void setInnerTitle(String title)
	{
		if (title != null)
		{
			this.innerTitle = title;
		}
		invalidate();
	}

	public String getInnerSubtitle()
	{
		return this.innerSubtitle;
	}

	public void setInnerSubtitle(String subtitle)
	{
		if (subtitle != null)
		{
			this.innerSubtitle = subtitle;
		}
		invalidate();
	}

	public int getTopTitleColor()
	{
		return this.topTitleColor;
	}

	public void setTopTitleColor(int title_color)
	{
		// The new color reaches the paint through the updatePaints call inside invalidate.
		this.topTitleColor = title_color;
		invalidate();
	}

	public int getInnerTitleColor()
	{
		return this.innerTitleColor;
	}

	public void setInnerTitleColor(int color)
	{
		this.innerTitleColor = color;
		invalidate();
	}

	public int getSubTitleColor()
	{
		return this.subTitleColor;
	}

	public void setSubTitleColor(int color)
	{
		this.subTitleColor = color;
		invalidate();
	}

	public int getProgressArcBackgroundColor()
	{
		return this.progressArcBackgroundColor;
	}

	public int getOuterCircleBackgroundColor()
	{
		return this.outerCircleBackgroundColor;
	}

	public int getInnerCircleBackgroundColor()
	{
		return this.innerCircleBackgroundColor;
	}

	public void setProgressArcBackgroundColor(int color)
	{
		this.progressArcBackgroundColor = color;
		invalidate();
	}

	public void setOuterCircleBackgroundColor(int color)
	{
		this.outerCircleBackgroundColor = color;
		invalidate();
	}

	public void setInnerCircleBackgroundColor(int color)
	{
		this.innerCircleBackgroundColor = color;
		invalidate();
	}

	public int getProgressArcColor()
	{
		return this.progressArcColor;
	}

	public int getProgressArcSecondColor()
	{
		return this.progressArcSecondColor;
	}

	public int getProgressArcThirdColor()
	{
		return this.progressArcThirdColor;
	}

	public int getOuterCircleColor()
	{
		return this.outerCircleColor;
	}

	public int getOuterCircleSecondColor()
	{
		return this.outerCircleSecondColor;
	}

	public int getOuterCircleThirdColor()
	{
		return this.outerCircleThirdColor;
	}

	public int getInnerCircleColor()
	{
		return this.innerCircleColor;
	}

	public int getInnerCircleSecondColor()
	{
		return this.innerCircleSecondColor;
	}

	public int getInnerCircleThirdColor()
	{
		return this.innerCircleThirdColor;
	}

	public void setProgressArcColor(int color)
	{
		this.progressArcColor = color;
		invalidate();
	}

	public void setProgressArcSecondColor(int color)
	{
		this.progressArcSecondColor = color;
		invalidate();
	}

	public void setProgressArcThirdColor(int color)
	{
		this.progressArcThirdColor = color;
		invalidate();
	}

	public void setOuterCircleColor(int color)
	{
		this.outerCircleColor = color;
		invalidate();
	}

	public void setOuterCircleSecondColor(int color)
	{
		this.outerCircleSecondColor = color;
		invalidate();
	}

	public void setOuterCircleThirdColor(int color)
	{
		this.outerCircleThirdColor = color;
		invalidate();
	}

	public void setInnerCircleColor(int color)
	{
		this.innerCircleColor = color;
		invalidate();
	}

	public void setInnerCircleSecondColor(int color)
	{
		this.innerCircleSecondColor = color;
		invalidate();
	}

	public void setInnerCircleThirdColor(int color)
	{
		this.innerCircleThirdColor = color;
		invalidate();
	}

	public int getProgressArcWidth()
	{
		return this.progressArcWidth;
	}

	public void setProgressArcWidth(int bandWidth)
	{
		// The width affects both the stroke width, set in updatePaints, and the insets of the
		// rings inside the arc, set in computeLayout.
		this.progressArcWidth= bandWidth;
		invalidate();
	}

	public int getOuterCircleWidth()
	{
		return this.outerCircleWidth;
	}

	public void setOuterCircleWidth(int bandWidth)
	{
		this.outerCircleWidth = bandWidth;
		invalidate();
	}

	public int getOuterCircleDistance()
	{
		return this.outerCircleDistance;
	}

	public void setOuterCircleDistance(int distance)
	{
		// A larger distance shrinks the arc and the inner circle, because every inner rectangle's
		// inset builds on this one.
		this.outerCircleDistance = distance;
		invalidate();
	}

	public int getInnerCircleWidth()
	{
		return this.innerCircleWidth;
	}

	public void setInnerCircleWidth(int bandWidth)
	{
		this.innerCircleWidth = bandWidth;
		invalidate();
	}

	public int getInnerCircleDistance()
	{
		return this.innerCircleDistance;
	}

	public void setInnerCircleDistance(int distance)
	{
		this.innerCircleDistance = distance;
		invalidate();
	}

	public int getProgressBarSpeed()
	{
		return this.progressBarSpeed;
	}

	public void setProgressBarSpeed(int speed)
	{
		// The speed must be at least 1, because the animation loops advance by it and a step of 0
		// would never reach the target.
		if (speed < 1) {
			throw new IllegalArgumentException("Speed cannot be zero or negative");
		}
		this.progressBarSpeed = speed;
		invalidate();
	}

	public int getDelayInMillis()
	{
		return this.delayInMillis;
	}

	public void setDelayInMillis(int delay)
	{
		// A delay of 0 makes progressHandler post its next step with no wait.
		if (delay < 0) {
			throw new IllegalArgumentException("delay cannot be a negative value");
		}
		this.delayInMillis = delay;
		invalidate();
	}

	public int getTitleTextSize() {
		return this.titleTextSize;
	}

	public void setTitleTextSize(int pixels) {
		// Sizes below 1 are rejected, so the zero-size fallback in updatePaints is reached only
		// through XML values.
		if (pixels < 1) {
			throw new IllegalArgumentException("size should have some positive value");
		}
		this.titleTextSize = pixels;
		invalidate();
	}

	public int getInnerTitleTextSize() {
		return this.innerTitleTextSize;
	}

	public void setInnerTitleTextSize(int pixels) {
		if (pixels < 1) {
			throw new IllegalArgumentException("size should have some positive value");
		}
		this.innerTitleTextSize = pixels;
		invalidate();
	}

	public int getSubtitleTextSize() {
		return this.subtitleTextSize;
	}

	public void setSubtitleTextSize(int pixels) {
		if (pixels < 1) {
			throw new IllegalArgumentException("size should have some positive value");
		}
		this.subtitleTextSize = pixels;
		invalidate();
	}

	public int getTopTitleVisibility() {
		return this.topTitleVisibility;
	}

	public void setTopTitleVisibility(int visibility) {
		// Values outside 0..2 fall back to View.VISIBLE. A value of 1 keeps the space but skips
		// drawing, and 2 also frees the space in computeLayout.
		this.topTitleVisibility = (visibility < 0 || visibility > 2) ? View.VISIBLE : visibility;
		invalidate();
	}

	public int getInnerTitleVisibility() {
		return this.innerTitleVisibility;
	}

	public void setInnerTitleVisibility(int visibility) {
		this.innerTitleVisibility = (visibility < 0 || visibility > 2) ? View.VISIBLE : visibility;
		invalidate();
	}

	public int getSubtitleVisibility() {
		return this.subtitleVisibility;
	}

	public void setSubtitleVisibility(int visibility) {
		this.subtitleVisibility = (visibility < 0 || visibility > 2) ? View.VISIBLE : visibility;
		invalidate();
	}

	public int getProgressArcVisibility() {
		return this.progressArcVisibility;
	}

	public void setProgressArcVisibility(int visibility) {
		// Hiding the arc with value 2 pulls the inner circle outward by half the arc's width.
		this.progressArcVisibility = (visibility < 0 || visibility > 2) ? View.VISIBLE : visibility;
		invalidate();
	}

	public int getOuterCircleVisibility() {
		return this.outerCircleVisibility;
	}

	public void setOuterCircleVisibility(int visibility) {
		this.outerCircleVisibility = (visibility < 0 || visibility > 2) ? View.VISIBLE : visibility;
		invalidate();
	}

	public int getInnerCircleVisibility() {
		return this.innerCircleVisibility;
	}

	public void setInnerCircleVisibility(int visibility) {
		this.innerCircleVisibility = (visibility < 0 || visibility > 2) ? View.VISIBLE : visibility;
		invalidate();
	}

	public int getInnerSubtitleTextSize() { return this.subtitleTextSize; }

	/**
	 * Unlike setSubtitleTextSize, this accepts any value and does not call invalidate, so the
	 * change appears on the next layout or redraw.
	 */
	public void setInnerSubtitleTextSize(int size) { this.subtitleTextSize = size; }

	/**
	 * These multicolor setters do not call invalidate either. The extra segments appear or
	 * disappear on the next redraw.
	 */
	public void setInnerCircleMultiColorSupport(boolean multiColor) { this.innerCircleMultiColor = multiColor; }

	public void setOuterCircleMiltiColorSupport(boolean multiColor) { this.outerCircleMultiColor = multiColor; }

	public void setProgressBarMultiColorSupport(boolean multiColor) { this.progressBarMultiColor = multiColor; }

	public boolean isAnimationEnabled()
	{
		return animationEnabled;
	}

	public int getInnerCircleFillingColor() {return this.innerCircleFillingColor; }

	/**
	 * The fill color reaches innerCircleFillingPaint through updatePaints during this invalidate.
	 */
	public void setInnerCircleFillingColor(int color) {this.innerCircleFillingColor = color; invalidate();}
}
