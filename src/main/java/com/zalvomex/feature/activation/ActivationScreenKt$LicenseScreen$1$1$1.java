/*
 * Constraint block that pins a ConstraintLayout child to the parent's top-end corner, with its top
 * on the parent's top and its end on the parent's end. It has no start constraint, so its
 * horizontal position comes from the end link alone.
 */
package com.zalvomex.feature.activation;

import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.HorizontalAnchorable;
import androidx.constraintlayout.compose.VerticalAnchorable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ActivationScreenKt$LicenseScreen$1$1$1 implements Function1 {
    /**
     * Captures no values, so this one shared instance is reused.
     */
    public static final ActivationScreenKt$LicenseScreen$1$1$1 INSTANCE = new ActivationScreenKt$LicenseScreen$1$1$1();

    ActivationScreenKt$LicenseScreen$1$1$1() {
    }

    @Override
    public Object invoke(Object o) {
        invoke((ConstrainScope) o);
        return Unit.INSTANCE;
    }

    public final void invoke(ConstrainScope constrainAs) {
        Intrinsics.checkNotNullParameter(constrainAs, "$this$constrainAs");
        // Mask 6 keeps the default margins, so the child touches both parent edges exactly.
        HorizontalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getTop(), constrainAs.getParent().getTop(), 0.0F, 0.0F, 6, null);
        VerticalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getEnd(), constrainAs.getParent().getEnd(), 0.0F, 0.0F, 6, null);
    }
}
