/*
 * Provides one shared, stateless no-argument function. invoke runs perform and returns
 * Unit.INSTANCE, as callers of a Function0 expect.
 */
package com.ibm.healthpass.ui.registration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Cancel action of the back-confirmation dialog; it does nothing.
final class EmptyAction extends Lambda implements Function0 {
   public static final EmptyAction instance = new EmptyAction();

   EmptyAction() {
      super(0);
   }

   public final void perform() {
   }

   @Override
   public Object invoke() {
      this.perform();
      return Unit.INSTANCE;
   }
}
