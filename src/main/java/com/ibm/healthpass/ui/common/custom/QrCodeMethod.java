/*
 * Builds a card row from qr_card_method that holds an image button, a right-hand text and a
 * divider, with top padding and the card background colour. init reads an icon, a text and a
 * divider flag from styled attributes. Each value is applied only when present; otherwise the
 * layout's own content stays. setOnClickListener registers the same listener on the row and on its
 * image button, so a tap on either reaches it, and the listener receives the view that was tapped.
 */
package com.ibm.healthpass.ui.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ResourceIds;

import gov.ny.its.healthpassport.wallet.R;

import kotlin.jvm.internal.Intrinsics;

public final class QrCodeMethod extends ConstraintLayout {
   private View divider;
   private ImageButton imgBtn;
   private TextView txtRight;

   public QrCodeMethod(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      this.init(context, attrs, 0);
   }

   private final void init(Context context, AttributeSet attrs, int defStyleAttr) {
      LayoutInflater.from(context).inflate(R.layout.qr_card_method, this, true);
      this.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.margin_10), 0, 0);
      this.setBackgroundColor(context.getColor(R.color.cardBackground));
      View view = this.findViewById(R.id.divider);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.divider)");
      this.divider = view;
      view = this.findViewById(R.id.imgBtn);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.imgBtn)");
      this.imgBtn = (ImageButton)view;
      view = this.findViewById(R.id.txt_right);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.txt_right)");
      this.txtRight = (TextView)view;
      if (attrs != null) {
         // Indexes read below: 0 is the icon drawable, 1 the right-hand text and 2 the divider
         // flag.
         TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.qrCodeMethodAttrs, defStyleAttr, 0);
         Intrinsics.checkNotNullExpressionValue(array, "context.theme.obtainStyl…          0\n            )");
         CharSequence rightText = array.getText(1);
         boolean hasText = true;
         // Null and empty text are treated alike and keep the layout's text.
         if (rightText == null || rightText.length() == 0) {
            hasText = false;
         }

         TextView rightView;
         if (hasText) {
            rightView = this.txtRight;
            if (rightView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("txtRight");
            }

            rightView.setText(rightText);
         }

         // If no drawable is given, the image button keeps whatever the layout set.
         Drawable drawable = array.getDrawable(0);
         ImageButton button;
         if (drawable != null) {
            button = this.imgBtn;
            if (button == null) {
               Intrinsics.throwUninitializedPropertyAccessException("imgBtn");
            }

            button.setImageDrawable(drawable);
         }

         // The flag defaults to true, so the divider shows unless the attribute is explicitly
         // false.
         boolean showDivider = array.getBoolean(2, true);
         View dividerView = this.divider;
         if (dividerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("divider");
         }

         int visibility;
         if (showDivider) {
            // A hidden divider is GONE, so it takes no space.
            visibility = View.VISIBLE;
         } else {
            visibility = View.GONE;
         }

         dividerView.setVisibility(visibility);
         // Recycled after the last read. Without attrs, no array is obtained and the divider keeps
         // its layout visibility.
         array.recycle();
      }

   }

   public final View getDivider() {
      View dividerView = this.divider;
      if (dividerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("divider");
      }

      return dividerView;
   }

   public final ImageButton getImgBtn() {
      ImageButton button = this.imgBtn;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("imgBtn");
      }

      return button;
   }

   public final TextView getTxtRight() {
      TextView rightView = this.txtRight;
      if (rightView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtRight");
      }

      return rightView;
   }

   @Override
   public void setOnClickListener(OnClickListener listener) {
      // The image button is clickable and consumes its own taps, so without this second
      // registration a tap on the icon would not reach the listener.
      super.setOnClickListener(listener);
      ImageButton button = this.imgBtn;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("imgBtn");
      }

      button.setOnClickListener(listener);
   }
}
