/*
 * Renders the account screen from a stream of AccountState snapshots and reports every user tap
 * back as an AccountEvent, so the view never changes its own data. Each new state emission
 * recomposes the whole screen: a title row with a back button, a circular avatar, key/value rows
 * for name, email and phone, and optional tax and partner rows. Two rows switch to a red value
 * with a disclaimer underneath when unverified. Log out and the app version text end the column,
 * and a loading dialog is layered on top while the state says it is loading.
 */
package com.dortaro.supply.mainmenu.account

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.domain.app.user.AgentType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.*
import com.dortaro.suppply.ui.color.*
import com.dortaro.suppply.ui.font.*
import com.dortaro.suppply.ui.theme.*
import com.dortaro.suppply.ui.widget.*

@Composable
fun AccountView(
    eventStream: EventStream<AccountEvent>,
    stateStream: StateStream<AccountState>,
    theme: ThemeType
) {
    val context = LocalContext.current
    // collectAsState with no initial value only exists for a StateFlow, so the stream's current
    // value is available on the very first frame. Each later emission triggers a recomposition
    // that reads the new snapshot here.
    val state = stateStream.observe().collectAsState().value
    var bitmap: Bitmap? = null

    val imageUri = remember { mutableStateOf<Uri?>(null) }

    val getImage = ActivityResultContracts.GetContent()
    rememberLauncherForActivityResult(contract = getImage) {
        imageUri.value = it
    }

    // Every MaterialTheme.colors lookup below resolves against the palette LimeTheme picks from
    // the theme argument, so those lookups must stay inside this block.
    LimeTheme(isLightTheme(theme)) {
        // Scrolling keeps rows reachable on short screens when disclaimers and partner rows are
        // all shown. Because background comes before padding in the chain, the background fills
        // the full width and only the children are inset by space_3x.
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .background(MaterialTheme.colors.limeDarkBG)
                .padding(horizontal = space_3x),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            ConstraintLayout(Modifier.fillMaxWidth()) {
                val (title, backButton) = createRefs()
                Text(
                    text = stringResource(R.string.account),
                    color = MaterialTheme.colors.limePrimaryText,
                    style = MaterialTheme.typography.h5,
                    maxLines = 1,
                    modifier = Modifier
                        .constrainAs(title) {
                            // The title is centred vertically on the back button and horizontally
                            // between both parent edges. It stays centred on the screen rather
                            // than beside the button, and maxLines = 1 keeps it to a single line.
                            centerVerticallyTo(backButton)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            height = Dimension.wrapContent
                        })
                BackButton(
                    modifier = Modifier
                        .constrainAs(backButton) {
                            start.linkTo(parent.start)
                            // Only the back button carries the top offset space_7_5x, and the
                            // title follows it through centerVerticallyTo, so this one value sets
                            // the header's vertical position.
                            top.linkTo(parent.top, space_7_5x)
                        },
                    onClick = {
                        eventStream.notify(AccountEvent.BackClicked)
                    }
                )
            }
            // The avatar slot is a fixed 100dp square. Because padding comes before size, the
            // vertical space taken is 100dp plus space_4x above and space_2x below.
            Box(
                modifier = Modifier
                    .padding(top = space_4x, bottom = space_2x)
                    .size(100.dp)
            ) {
                // Clipping and the card shape both use CircleShape, so the content and elevation
                // shadow are round. The border is drawn after the clip with the same circle.
                Card(
                    modifier = Modifier
                        .clip(CircleShape)
                            .border(space_0_25x, MaterialTheme.colors.limeLightBG, CircleShape)
                        .fillMaxSize(),
                    shape = CircleShape,
                    elevation = space_1x
                ) {
                    imageUri.value?.let {
                        bitmap = if (Build.VERSION.SDK_INT < 28) {
                            Bitmap.createBitmap(MediaStore.Images.Media.getBitmap(context.contentResolver, it))

                        } else {
                            val source = ImageDecoder.createSource(context.contentResolver, it)
                            Bitmap.createBitmap(ImageDecoder.decodeBitmap(source))
                        }
                    }
                    // This tinted user icon is what the avatar circle displays, filling the 100dp
                    // card.
                    Image(
                        painter = painterResource(id = R.drawable.ic_user_selected),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.limeBlue)
                    )
                }
            }

            // The name row joins first and last name with one space. For example, "Ann" and "Lee"
            // give "Ann Lee", while two empty names give a single space.
            KeyValueButton(
                key = stringResource(R.string.name),
                value = state.firstName + " " + state.lastName,
                valueColor = MaterialTheme.colors.limePrimaryText,
                onClick = {
                    eventStream.notify(AccountEvent.NameClicked)
                }
            )
            // Email and phone rows share one pattern: the value turns red when unverified, and a
            // right-aligned disclaimer follows the row.
            KeyValueButton(
                key = stringResource(R.string.email),
                value = state.email,
                valueColor = if (state.emailVerified) MaterialTheme.colors.limePrimaryText else MaterialTheme.colors.limeRed,
                onClick = {
                    eventStream.notify(AccountEvent.EmailClicked)
                }
            )
            // The disclaimer's bottom padding of space_1x separates it from the next row. Verified
            // addresses show no extra line.
            if (!state.emailVerified) {
                Text(
                    text = stringResource(R.string.verify_an_email_to),
                    style = MaterialTheme.typography.disclaimer,
                    color = MaterialTheme.colors.limeRed,
                    textAlign = TextAlign.End,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = space_1x)
                )
            }
            KeyValueButton(
                key = stringResource(R.string.phone),
                value = state.phone,
                valueColor = if (state.phoneVerified) MaterialTheme.colors.limePrimaryText else MaterialTheme.colors.limeRed,
                onClick = {
                    eventStream.notify(AccountEvent.PhoneClicked)
                }
            )
            if (!state.phoneVerified) {
                Text(
                    text = stringResource(R.string.verify_a_phone_number_to),
                    style = MaterialTheme.typography.disclaimer,
                    color = MaterialTheme.colors.limeRed,
                    textAlign = TextAlign.End,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = space_1x)
                )
            }
            // The tax row appears only when showAddTaxInfo is true. Its value text is whatever
            // taxFormAction holds, shown in secondary colour.
            if (state.showAddTaxInfo) KeyValueButton(
                key = stringResource(R.string.tax_information),
                value = state.taxFormAction,
                valueColor = MaterialTheme.colors.limeSecondaryText,
                onClick = {
                    eventStream.notify(AccountEvent.TaxInformationClicked)
                }
            )

            // Partner rows are limited to PARTNER and SUB agents. Each row also needs its own
            // value to be non-null, so the token and email rows can appear independently of each
            // other. Both hide the arrow.
            if (state.agentType == AgentType.PARTNER || state.agentType == AgentType.SUB) {
                state.lpToken?.let {
                    KeyValueButton(
                        key = stringResource(R.string.partner_token),
                        value = it,
                        valueColor = MaterialTheme.colors.limePrimaryText,
                        withArrow = false,
                        onClick = {
                            eventStream.notify(AccountEvent.PartnerTokenClicked)
                        }
                    )
                }
                state.lpEmail?.let {
                    KeyValueButton(
                        key = stringResource(R.string.partner_email),
                        value = it,
                        valueColor = MaterialTheme.colors.limePrimaryText,
                        withArrow = false,
                        onClick = {
                            eventStream.notify(AccountEvent.PartnerEmailClicked)
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.weight(1f))
            // Padding is applied before clickable, so the tappable area excludes the space_5x
            // bottom gap.
            Text(
                text = stringResource(R.string.log_out),
                color = MaterialTheme.colors.limeRed,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
                modifier = Modifier
                    .padding(bottom = space_5x)
                    .clickable(onClick = { eventStream.notify(AccountEvent.LogoutClicked) })
            )
            // The version line shows state.versionText unchanged, wrapped to its own width and
            // centred by the column's alignment.
            Text(
                text = state.versionText,
                color = MaterialTheme.colors.limeSecondaryText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.disclaimer,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(bottom = space_4x)
            )
        }
    }

    // The dialog sits outside LimeTheme, so it is given the light/dark flag directly. It is
    // composed after the column, which stays in place beneath it for as long as isLoading is true.
    if (state.isLoading) LoadingDialog(isLightTheme = isLightTheme(theme))
}
