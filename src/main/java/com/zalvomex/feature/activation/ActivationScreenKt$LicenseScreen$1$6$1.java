/*
 * Constraint block that places a child beside ipText. It aligns the child's top with ipText's top
 * and starts it quarterSpace after ipText's end, so the two sit on the same line.
 */
package com.zalvomex.feature.activation;

import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.HorizontalAnchorable;
import androidx.constraintlayout.compose.VerticalAnchorable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ActivationScreenKt$LicenseScreen$1$6$1 implements Function1 {
    final ConstrainedLayoutReference $ipText;
    final float $quarterSpace;

    ActivationScreenKt$LicenseScreen$1$6$1(ConstrainedLayoutReference $ipText, float $quarterSpace) {
        this.$ipText = $ipText;
        this.$quarterSpace = $quarterSpace;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ConstrainScope) o);
        return Unit.INSTANCE;
    }

    public final void invoke(ConstrainScope constrainAs) {
        Intrinsics.checkNotNullParameter(constrainAs, "$this$constrainAs");
        // A top-to-top link aligns the child with ipText rather than stacking it underneath.
        HorizontalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getTop(), this.$ipText.getTop(), 0.0F, 0.0F, 6, null);
        // Mask 4 keeps quarterSpace as the margin, so the gap after ipText's end is exactly
        // quarterSpace.
        VerticalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getStart(), this.$ipText.getEnd(), this.$quarterSpace, 0.0F, 4, null);
    }
}
