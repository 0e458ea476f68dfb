/*
 * A radio button that applies a Material theme overlay to its context, honours an explicit
 * buttonTint attribute, and can tint its button from theme colors instead. The constructor reads
 * the styled attributes and stores the useMaterialThemeColors flag; onAttachedToWindow applies the
 * theme tint only if no tint is set by then, and that tint list is built on first use and cached
 * in materialThemeTintList.
 */
package radiobutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.R;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.google.android.material.color.MaterialColors;

public class MaterialRadioButton extends AppCompatRadioButton {
   private static final int DEF_STYLE_RES;
   private static final int[][] STATE_LIST;
   @Nullable
   private ColorStateList materialThemeTintList;
   private boolean useMaterialThemeColors;

   static {
      DEF_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
      // Row order must match the colors array built in getMaterialThemeColorsTintList: enabled
      // checked, enabled unchecked, disabled checked, disabled unchecked; a negated id matches
      // when that state is off.
      STATE_LIST = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
   }

   public MaterialRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, R.attr.radioButtonStyle);
   }

   public MaterialRadioButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
      // getContext() now returns the overlay-wrapped context passed to super, so attributes
      // resolve against the Material theme.
      Context themedContext = this.getContext();
      TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, R.styleable.MaterialRadioButton, defStyleAttr, DEF_STYLE_RES);
      int buttonTintIndex = R.styleable.MaterialRadioButton_buttonTint;
      if(attributes.hasValue(buttonTintIndex)) {
         CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, buttonTintIndex));
      }

      this.useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
      // The TypedArray must be recycled once read; nothing is read from it after this.
      attributes.recycle();
   }

   // Tints for the four enabled/checked combinations, built once from the theme colors.
   private ColorStateList getMaterialThemeColorsTintList() {
      if(this.materialThemeTintList == null) {
         int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
         int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
         int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
         int[][] states = STATE_LIST;
         int[] colors = new int[states.length];
         // Index 0 is the full activated color; index 1 layers colorOnSurface at 0.54 alpha over
         // colorSurface, and both disabled states use 0.38.
         colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0F);
         colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54F);
         colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
         colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
         this.materialThemeTintList = new ColorStateList(states, colors);
      }

      return this.materialThemeTintList;
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Checking for an existing tint lets an XML buttonTint, or a tint set before attachment, win
      // over the theme colors.
      if(this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      ColorStateList tintList;
      if(useMaterialThemeColors) {
         tintList = this.getMaterialThemeColorsTintList();
      } else {
         // Turning the flag off sets the tint to null, which also removes any tint set earlier
         // from XML.
         tintList = null;
      }

      CompoundButtonCompat.setButtonTintList(this, tintList);
   }
}
