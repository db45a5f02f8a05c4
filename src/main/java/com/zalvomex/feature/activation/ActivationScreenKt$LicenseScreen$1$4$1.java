/*
 * Constraint block that places a child directly beneath macText with no vertical gap, inset
 * normalSpace from the parent's start.
 */
package com.zalvomex.feature.activation;

import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.HorizontalAnchorable;
import androidx.constraintlayout.compose.VerticalAnchorable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ActivationScreenKt$LicenseScreen$1$4$1 implements Function1 {
    final ConstrainedLayoutReference $macText;
    final float $normalSpace;

    ActivationScreenKt$LicenseScreen$1$4$1(ConstrainedLayoutReference $macText, float $normalSpace) {
        this.$macText = $macText;
        this.$normalSpace = $normalSpace;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ConstrainScope) o);
        return Unit.INSTANCE;
    }

    public final void invoke(ConstrainScope constrainAs) {
        Intrinsics.checkNotNullParameter(constrainAs, "$this$constrainAs");
        // The margin is defaulted by mask 6, so the child's top touches macText's bottom edge.
        HorizontalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getTop(), this.$macText.getBottom(), 0.0F, 0.0F, 6, null);
        // Mask 4 keeps normalSpace as the real start margin.
        VerticalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getStart(), constrainAs.getParent().getStart(), this.$normalSpace, 0.0F, 4, null);
    }
}
