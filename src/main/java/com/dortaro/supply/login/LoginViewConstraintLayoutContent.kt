/*
 * Draws the login screen inside a ConstraintLayout scope. The layers are a theme-dependent
 * background photo, a gradient band and a solid band that fade it into the login colour, the logo,
 * a "sign in with" label between two dividers, phone and email buttons, and a sign-up prompt.
 * Placement comes from constraint objects passed to constrainAs, which refer to each other's refs.
 * Clicks reach the event stream through click-action objects. A loading dialog appears while the
 * state reports loading.
 */
package com.dortaro.supply.login

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.space_0_5x
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.color.limeLoginGradient
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeTertiaryText
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.ButtonStyle
import com.dortaro.suppply.ui.widget.LimeButton
import com.dortaro.suppply.ui.widget.LoadingDialog

/**
 * Theme, state and event stream are fixed at construction, so a new LoginState is only shown by
 * building a new instance and invoking it again.
 */
internal class LoginViewConstraintLayoutContent(
    private val theme: ThemeType,
    private val context: Context,
    private val state: LoginState,
    private val eventStream: EventStream<LoginEvent>
) {

    @Composable
    operator fun invoke(scope: ConstraintLayoutScope) = with(scope) {
        // All refs are created before any composable because several constraints reference refs of
        // items emitted later, such as the phone button pointing at emailButton.
        val (backgroundImage, logoImage, dontHaveAccountText, signUpArrow,
            phoneButton, emailButton, signInWithText, firstDivider, secondDivider,
            backgroundGradientTopBox, backgroundGradientBottomBox) = scope.createRefs()

        // The background is chosen by isLightTheme and cropped to fill the parent, so its aspect
        // ratio never leaves empty bars.
        Image(painter = painterResource(id = if (theme.isLightTheme()) {
            R.drawable.login_background_light
        } else {
            R.drawable.login_background_dark
        }), contentDescription = null,
            modifier = Modifier.constrainAs(backgroundImage, FillParentConstraints),
            contentScale = ContentScale.Crop)

        // Fractions of the layout height: on an 800dp tall layout these sit at 400dp and 640dp,
        // bounding the gradient band and the top of the solid band.
        val horizontalCenterGuideline = scope.createGuidelineFromTop(0.5f)
        val imageBottomGuideline = scope.createGuidelineFromTop(0.8f)

        // Fades from transparent to limeLoginGradient and ends at the 80% guideline, where the
        // solid box below starts in the same colour, so no seam shows; emitted after the photo so
        // it paints over it.
        Box(Modifier
            .background(brush =
            Brush.verticalGradient(listOf(Color.Transparent, MaterialTheme.colors.limeLoginGradient)))
            .constrainAs(backgroundGradientTopBox,
                LoginFillBetweenGuidelines(horizontalCenterGuideline, imageBottomGuideline)))

        Box(Modifier
            .background(color = MaterialTheme.colors.limeLoginGradient)
            .constrainAs(backgroundGradientBottomBox, LoginFillBelowGuideline(imageBottomGuideline)))

        Image(painter = painterResource(id = if (theme.isLightTheme()) {
            R.drawable.ic_logo_light
        } else {
            R.drawable.ic_logo_dark
        }), contentDescription = null, modifier = Modifier.constrainAs(logoImage, LoginTopWrapContent))

        // Follows the top edge of whichever button reaches higher, so the label above stays clear
        // of both buttons.
        val topChain = scope.createTopBarrier(phoneButton, emailButton)

        // The label and the two dividers constrain against each other, with each divider tied to
        // one side of the label.
        Text(text = context.getString(R.string.sign_in_with), style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.limeSecondaryText,
            modifier = Modifier.constrainAs(signInWithText,
                LoginDividerConstraints(topChain, firstDivider, secondDivider)))

        Divider(thickness = 1.dp, color = MaterialTheme.colors.limeTertiaryText,
            modifier = Modifier.constrainAs(firstDivider, LoginSignInTextStartConstraints(signInWithText)))

        Divider(thickness = 1.dp, color = MaterialTheme.colors.limeTertiaryText,
            modifier = Modifier.constrainAs(secondDivider, LoginSignInTextEndConstraints(signInWithText)))

        // PaddingValues is start, top, end, bottom; the phone button's wider start padding mirrors
        // the email button's wider end padding.
        LimeButton(
            text = context.getString(R.string.phone),
            onClick = LoginPhoneClickAction(eventStream),
            style = ButtonStyle.SECONDARY_SMALL,
            painterResource = painterResource(id = R.drawable.ic_phone),
            modifier = Modifier.constrainAs(phoneButton,
                LoginEmailButtonConstraints(emailButton, dontHaveAccountText, topChain)),
            innerPadding = PaddingValues(space_2x, space_0x, space_1x, space_2x)
        )

        LimeButton(
            text = context.getString(R.string.email),
            onClick = EmailLoginClickAction(eventStream),
            style = ButtonStyle.PRIMARY_SMALL,
            painterResource = painterResource(id = R.drawable.ic_email),
            modifier = Modifier.constrainAs(emailButton,
                PhoneFieldConstraints(phoneButton, dontHaveAccountText, topChain)),
            innerPadding = PaddingValues(space_1x, space_0x, space_2x, space_2x)
        )

        Text(text = context.getString(R.string.dont_have_an_account), style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.limeTertiaryText, textAlign = TextAlign.Center,
            modifier = Modifier.constrainAs(dontHaveAccountText, SignUpLabelConstraints(signUpArrow)))

        // A packed chain keeps the prompt and the arrow side by side and centres them as one group
        // instead of spreading them apart.
        scope.createHorizontalChain(dontHaveAccountText,
            signUpArrow, chainStyle = ChainStyle.Packed)

        // Padding is applied after constrainAs and before clickable, so the tappable area includes
        // the padding around the arrow text.
        Text(
            text = context.getString(R.string.sign_up_arrow),
            style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.limePrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier.constrainAs(signUpArrow, SignUpButtonConstraints(dontHaveAccountText))
                .padding(horizontal = space_0_5x, vertical = space_0x)
                .clickable(onClick = SignUpClickAction(eventStream))
        )

        // Emitted last, only while isLoading is true, so it draws above everything else; the
        // content beneath is not removed.
        if (state.isLoading) {
            LoadingDialog(isLightTheme = theme.isLightTheme())
        }

    }
}
