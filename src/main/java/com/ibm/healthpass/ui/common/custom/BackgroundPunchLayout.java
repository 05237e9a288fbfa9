/*
 * After the layout's own drawing, paints a filled rectangle over the direct child with id
 * image_scan_viewfinder, shrunk on every side by the scan_overlay_inset dimension. A punch colour
 * of 0 erases those pixels with PorterDuff CLEAR, and any other colour overwrites them with SRC.
 * setPunchColor stores the colour and invalidates so that onDraw repaints. The rectangle is looked
 * up again on each draw, and nothing is drawn while no child has that id.
 */
package com.ibm.healthpass.ui.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.view.ViewGroupKt;

import gov.ny.its.healthpassport.wallet.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class BackgroundPunchLayout extends ConstraintLayout {
   /**
    * Starts as opaque black, so the punch is painted black until setPunchColor changes it.
    */
   private int punchColor = Color.BLACK;

   public BackgroundPunchLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 0, 12, null);
   }

   public BackgroundPunchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(attrs, "attrs");
   }

   public BackgroundPunchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker marker) {
      // Bits 4 and 8 of mask replace defStyleAttr and defStyleRes with 0. The two-argument
      // constructor passes 12, so both become 0.
      this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr, (mask & 8) != 0 ? 0 : defStyleRes);
   }

   /**
    * Looks only at direct children and returns the first whose id matches, or null if none does.
    */
   private final View findChildById(int id) {
      Iterator<View> children = ViewGroupKt.getChildren(this).iterator();

      View found = null;
      while(children.hasNext()) {
         found = children.next();
         if (found.getId() == id) {
            break;
         }

         found = null;
      }

      return found;
   }

   private final Rect getViewfinderRect(Canvas canvas) {
      Rect rect = new Rect();
      int inset = (int)this.getResources().getDimension(R.dimen.scan_overlay_inset);
      View viewfinder = this.findChildById(R.id.image_scan_viewfinder);
      if (viewfinder != null) {
         // getHitRect gives the child's bounds in this layout's coordinates. With an inset of 10
         // px, a 0..200 square becomes 10..190.
         viewfinder.getHitRect(rect);
         rect.inset(inset, inset);
         return rect;
      } else {
         return null;
      }
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (canvas == null) {
         return;
      }

      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(this.punchColor);
      Xfermode xfermode;
      if (this.punchColor == 0) {
         xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
      } else {
         xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
      }

      paint.setXfermode(xfermode);
      Rect rect = this.getViewfinderRect(canvas);
      if (rect != null) {
         canvas.drawRect(rect, paint);
      }

   }

   public final void setPunchColor(Integer color) {
      int value;
      if (color != null) {
         value = color;
      } else {
         // Null maps to 0, which selects CLEAR mode in onDraw.
         value = 0;
      }

      this.punchColor = value;
      this.invalidate();
   }
}
