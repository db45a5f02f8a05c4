/*
 * Constraint block that pins a child to the parent's end. Its top depends on isCompact: in compact
 * mode it goes under datetime, otherwise it is level with macAddress's top.
 */
package com.zalvomex.feature.activation;

import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.HorizontalAnchorable;
import androidx.constraintlayout.compose.VerticalAnchorable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ActivationScreenKt$LicenseScreen$1$7$1 implements Function1 {
    final ConstrainedLayoutReference $datetime;
    final boolean $isCompact;
    final ConstrainedLayoutReference $macAddress;

    ActivationScreenKt$LicenseScreen$1$7$1(boolean $isCompact, ConstrainedLayoutReference $datetime, ConstrainedLayoutReference $macAddress) {
        this.$isCompact = $isCompact;
        this.$datetime = $datetime;
        this.$macAddress = $macAddress;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ConstrainScope) o);
        return Unit.INSTANCE;
    }

    public final void invoke(ConstrainScope constrainAs) {
        Intrinsics.checkNotNullParameter(constrainAs, "$this$constrainAs");
        // Traced: isCompact true links the top to datetime's bottom, and false links it to
        // macAddress's top, which aligns the two tops. Mask 6 leaves no margin either way.
        HorizontalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getTop(), this.$isCompact ? this.$datetime.getBottom() : this.$macAddress.getTop(), 0.0F, 0.0F, 6, null);
        // The end links to the parent's end with the default margin, so the child is flush with
        // the right-hand edge of the parent.
        VerticalAnchorable.DefaultImpls.linkTo_VpY3zN4$default(constrainAs.getEnd(), constrainAs.getParent().getEnd(), 0.0F, 0.0F, 6, null);
    }
}
