/*
 * Constraint block whose top anchor depends on the layout mode. When isCompact is true the child
 * sits under headerLogoView; otherwise it sits under datetime. Its start is inset normalSpace from
 * the parent's start.
 */
package com.zalvomex.feature.activation;

import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.HorizontalAnchorable;
import androidx.constraintlayout.compose.VerticalAnchorable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ActivationScreenKt$LicenseScreen$1$3$1 implements Function1 {
    final ConstrainedLayoutReference $datetime;
    final ConstrainedLayoutReference $headerLogoView;
    final boolean $isCompact;
    final float $normalSpace;

    ActivationScreenKt$LicenseScreen$1$3$1(boolean $isCompact, ConstrainedLayoutReference $headerLogoView, ConstrainedLayoutReference $datetime, float $normalSpace) {
        this.$isCompact = $isCompact;
        this.$headerLogoView = $headerLogoView;
        this.$datetime = $datetime;
        this.$normalSpace = $normalSpace;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ConstrainScope) o);
        return Unit.INSTANCE;
    }

    public final void invoke(ConstrainScope constrainAs) {
        Intrinsics.checkNotNullParameter(constrainAs, "$this$constrainAs");
        // Traced: isCompact true links the top to headerLogoView's bottom, and false links it to
        // datetime's bottom. Mask 6 leaves the margin at its default, so there is no gap in either
        // case.
        HorizontalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getTop(), this.$isCompact ? this.$headerLogoView.getBottom() : this.$datetime.getBottom(), 0.0F, 0.0F, 6, null);
        // Mask 4 defaults only the gone margin, so normalSpace is applied as the start inset.
        VerticalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getStart(), constrainAs.getParent().getStart(), this.$normalSpace, 0.0F, 4, null);
    }
}
