/*
 * Shows one recorded NetworkCall in a full-screen dialog. create packs the call into the fragment
 * arguments, onViewCreated reads it back and fills the bound views, and onStart stretches the
 * window. Each key/value list goes to its own DetailAdapter. The request and response bodies go to
 * JSON views and fall back to plain text when bindJson throws IllegalArgumentException. A long
 * press copies a text summary to the clipboard, and that summary reads some values back from the
 * views, so it needs onViewCreated to have filled them first.
 */
package com.dortaro.supply.debug.network.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.dortaro.supply.debug.databinding.DebugNetworkFragmentDetailBinding
import com.dortaro.supply.debug.network.NetworkCall
import com.dortaro.suppply.ui.utils.vibratePhone
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

/** Detail view for logged out network data */
class DebugNetworkDetailFragmentDialog : DialogFragment() {
  private lateinit var binding: DebugNetworkFragmentDetailBinding

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = DebugNetworkFragmentDetailBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // This fails if the dialog was not built through create: requireArguments throws when there
    // are no arguments, and the cast fails when the DATA entry is missing.
    val call = requireArguments().getSerializable(data) as NetworkCall

    binding.url.text = call.url
    binding.method.text = call.method
    binding.time.text = formatter.format(call.requestTimeMillis)
    // This is the elapsed time between request and response, so a request at 1000 with a response
    // at 1250 shows 250ms.
    binding.duration.text = "${call.responseTimeMillis - call.requestTimeMillis}ms"
    binding.code.text = call.code
    // This gives kilobytes with one decimal: 1234 bytes becomes 12.34, rounds to 12, then divides
    // to 1.2kb.
    binding.size.text = "${((call.responseBytes / 100.0).roundToInt() / 10.0)}kb"

    binding.requestFormListView.adapter = DetailAdapter(call.requestForm)
    binding.parameterListView.adapter = DetailAdapter(call.query)
    binding.requestHeaders.adapter = DetailAdapter(call.requestHeaders)
    binding.responseHeaders.adapter = DetailAdapter(call.responseHeaders)

    // Fall back to plain text when the body is not valid JSON
    try {
      // The plain text is set even when the JSON view works, because generateSharableText reads
      // requestBodyText back for the copied summary.
      binding.requestBody.bindJson(call.requestBody)
      binding.requestBodyText.text = call.requestBody
    } catch (e: IllegalArgumentException) {
      binding.requestBody.isVisible = false
      binding.requestBodyText.isVisible = true
      binding.requestBodyText.text = call.requestBody
    }

    try {

      binding.json.bindJson(call.rawJson)
      binding.json.setScaleEnable(true)
      binding.jsonText.text = call.rawJson
    } catch (e: IllegalArgumentException) {
      binding.json.isVisible = false
      binding.jsonText.isVisible = true
      binding.jsonText.text = call.rawJson
    }

    binding.screen.setOnLongClickListener {
      // The nullable cast means a missing clipboard service skips the copy, though the toast still
      // shows.
      val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
      val clip = ClipData.newPlainText("", generateSharableText(call))
      clipboard?.setPrimaryClip(clip)
      Toast.makeText(requireContext(), "Copied to Clipboard", Toast.LENGTH_SHORT).show()

      activity?.vibratePhone(800L)

      // Returning true consumes the long click so no normal click follows.
      true
    }
  }

  override fun onStart() {
    super.onStart()
    // A full-size window with a transparent background lets the inflated layout supply its own
    // background.
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  }

  /**
   * The time uses the formatter that includes the date, unlike the on-screen time, and the
   * duration and request body come from the bound views rather than from the call.
   */
  private fun generateSharableText(networkCall: NetworkCall): String =
      "HOST: ${networkCall.host}\n\n" +
      "URL: ${networkCall.url}\n\n" +
      "CODE: ${networkCall.code}\n\n" +
      "CONTENT BYTES: ${networkCall.responseBytes}\n\n" +
      "METHOD: ${networkCall.method}\n\n" +
      "TIME: ${formatterWithDate.format(networkCall.requestTimeMillis)}\n\n" +
      "DURATION: ${binding.duration.text}\n\n" +
      "QUERY PARAMS: ${networkCall.query}\n\n" +
      "REQUEST BODY: ${binding.requestBodyText.text}\n\n" +
      "REQUEST FORM ENCODED: ${networkCall.requestForm}\n\n" +
      "RESPONSE BODY: ${networkCall.rawJson}\n\n" +
      "REQUEST HEADER: ${networkCall.requestHeaders}\n\n" +
      "RESPONSE HEADER: ${networkCall.responseHeaders}"

  companion object {
    /**
     * This is the argument key that both create and onViewCreated use.
     */
    private const val data: String = "DATA"
    /**
     * These formatters are shared by every dialog: this one gives time only for the screen, and
     * the next adds month and day for the copied text.
     */
    val formatter = SimpleDateFormat("HH:mm:ss", Locale.US)
    val formatterWithDate = SimpleDateFormat("MMM d HH:mm:ss", Locale.US)

    fun create(call: NetworkCall) =
        DebugNetworkDetailFragmentDialog().apply {
          // Putting the call in the arguments Bundle lets it come back when the system recreates
          // the fragment.
          arguments = Bundle().apply { putSerializable(data, call) }
        }
  }
}
