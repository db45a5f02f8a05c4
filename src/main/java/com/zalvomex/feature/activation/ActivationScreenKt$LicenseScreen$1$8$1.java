/*
 * Constraint block for a child that fills the area below a header element. Its top follows
 * ipAddress in compact mode or headerLogoView otherwise. Its bottom, start and end link to the
 * parent, and its height fills the space between the top and bottom anchors.
 */
package com.zalvomex.feature.activation;

import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.Dimension;
import androidx.constraintlayout.compose.HorizontalAnchorable;
import androidx.constraintlayout.compose.VerticalAnchorable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ActivationScreenKt$LicenseScreen$1$8$1 implements Function1 {
    final ConstrainedLayoutReference $headerLogoView;
    final boolean $isCompact;
    final ConstrainedLayoutReference $ipAddress;

    ActivationScreenKt$LicenseScreen$1$8$1(boolean $isCompact, ConstrainedLayoutReference $ipAddress, ConstrainedLayoutReference $headerLogoView) {
        this.$isCompact = $isCompact;
        this.$ipAddress = $ipAddress;
        this.$headerLogoView = $headerLogoView;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ConstrainScope) o);
        return Unit.INSTANCE;
    }

    public final void invoke(ConstrainScope constrainAs) {
        Intrinsics.checkNotNullParameter(constrainAs, "$this$constrainAs");
        // Traced: isCompact true links the top to ipAddress's bottom, and false links it to
        // headerLogoView's bottom. Mask 6 means no gap.
        HorizontalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getTop(), this.$isCompact ? this.$ipAddress.getBottom() : this.$headerLogoView.getBottom(), 0.0F, 0.0F, 6, null);
        // The fill-to-constraints height below needs both a top and a bottom anchor to measure
        // against. Without this bottom link it would have no lower bound.
        HorizontalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getBottom(), constrainAs.getParent().getBottom(), 0.0F, 0.0F, 6, null);
        // Start and end on both parent edges with no margins center the child horizontally. Its
        // width is not changed here.
        VerticalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getStart(), constrainAs.getParent().getStart(), 0.0F, 0.0F, 6, null);
        VerticalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getEnd(), constrainAs.getParent().getEnd(), 0.0F, 0.0F, 6, null);
        // Stretch vertically between the top and bottom anchors
        constrainAs.setHeight(Dimension.Companion.getFillToConstraints());
    }
}
