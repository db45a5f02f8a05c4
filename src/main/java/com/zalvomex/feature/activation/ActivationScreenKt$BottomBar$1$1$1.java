/*
 * Constraint block for a ConstraintLayout child. It pins the child's start to the parent's start
 * and links both its top and bottom to the parent, which centers it vertically. It captures
 * nothing, so one shared INSTANCE serves every use.
 */
package com.zalvomex.feature.activation;

import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.HorizontalAnchorable;
import androidx.constraintlayout.compose.VerticalAnchorable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ActivationScreenKt$BottomBar$1$1$1 implements Function1 {
    public static final ActivationScreenKt$BottomBar$1$1$1 INSTANCE = new ActivationScreenKt$BottomBar$1$1$1();

    ActivationScreenKt$BottomBar$1$1$1() {
    }

    /**
     * Generic Function1 entry point: it casts the argument to ConstrainScope and returns Unit. Any
     * other argument type throws ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        invoke((ConstrainScope) o);
        return Unit.INSTANCE;
    }

    public final void invoke(ConstrainScope constrainAs) {
        Intrinsics.checkNotNullParameter(constrainAs, "$this$constrainAs");
        // Mask 6 (2 + 4) leaves both the margin and the gone margin at their defaults, so the 0.0F
        // values passed here are not used.
        VerticalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getStart(), constrainAs.getParent().getStart(), 0.0F, 0.0F, 6, null);
        HorizontalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getTop(), constrainAs.getParent().getTop(), 0.0F, 0.0F, 6, null);
        HorizontalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getBottom(), constrainAs.getParent().getBottom(), 0.0F, 0.0F, 6, null);
    }
}
