/*
 * Constraint block that places a child below the ipAddress reference, normalSpace away. Its start
 * and end are tied to both parent edges, each inset by doubleSpace. The three values are fixed
 * when the block is built, so a change in any of them needs a new instance.
 */
package com.zalvomex.feature.activation;

import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.HorizontalAnchorable;
import androidx.constraintlayout.compose.VerticalAnchorable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ActivationScreenKt$LicenseScreen$1$2$1 implements Function1 {
    final float $doubleSpace;
    final float $normalSpace;
    final ConstrainedLayoutReference $ipAddress;

    ActivationScreenKt$LicenseScreen$1$2$1(ConstrainedLayoutReference $ipAddress, float $normalSpace, float $doubleSpace) {
        this.$ipAddress = $ipAddress;
        this.$normalSpace = $normalSpace;
        this.$doubleSpace = $doubleSpace;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ConstrainScope) o);
        return Unit.INSTANCE;
    }

    public final void invoke(ConstrainScope constrainAs) {
        Intrinsics.checkNotNullParameter(constrainAs, "$this$constrainAs");
        // Mask 4 defaults only the gone margin, so normalSpace is used as the real top margin.
        HorizontalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getTop(), this.$ipAddress.getBottom(), this.$normalSpace, 0.0F, 4, null);
        // Start and end linked to opposite parent edges with the same doubleSpace margin center
        // the child between the two insets. For example, margins of 8 and 8 leave equal room on
        // each side.
        VerticalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getStart(), constrainAs.getParent().getStart(), this.$doubleSpace, 0.0F, 4, null);
        VerticalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getEnd(), constrainAs.getParent().getEnd(), this.$doubleSpace, 0.0F, 4, null);
    }
}
