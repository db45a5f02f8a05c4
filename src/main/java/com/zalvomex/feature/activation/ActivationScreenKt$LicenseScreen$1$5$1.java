/*
 * Constraint block that places a child beside macText. It aligns the child's top with macText's
 * top and starts it quarterSpace after macText's end, so the two read as one line.
 */
package com.zalvomex.feature.activation;

import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.HorizontalAnchorable;
import androidx.constraintlayout.compose.VerticalAnchorable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ActivationScreenKt$LicenseScreen$1$5$1 implements Function1 {
    final ConstrainedLayoutReference $macText;
    final float $quarterSpace;

    ActivationScreenKt$LicenseScreen$1$5$1(ConstrainedLayoutReference $macText, float $quarterSpace) {
        this.$macText = $macText;
        this.$quarterSpace = $quarterSpace;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ConstrainScope) o);
        return Unit.INSTANCE;
    }

    public final void invoke(ConstrainScope constrainAs) {
        Intrinsics.checkNotNullParameter(constrainAs, "$this$constrainAs");
        // A top-to-top link aligns the child with macText rather than placing it below.
        HorizontalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getTop(), this.$macText.getTop(), 0.0F, 0.0F, 6, null);
        // Mask 4 keeps quarterSpace as the margin, so the child starts exactly quarterSpace after
        // macText ends.
        VerticalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getStart(), this.$macText.getEnd(), this.$quarterSpace, 0.0F, 4, null);
    }
}
