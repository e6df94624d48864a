/*
 * Shows a bundled Markdown asset in a scrolling text view, with the asset name taken from the
 * navigation arguments plus a ".md" suffix. onCreateView must run before showMarkdown, because
 * showMarkdown writes into the binding that onCreateView inflates. When isHandleStatusBar is set,
 * onViewCreated hides the status bar. Both exit paths, the system back callback and the toolbar
 * navigation button, show it again before navigating up.
 */
package com.jalvivio.yipandian.view

import android.os.Bundle
import android.text.Layout
import android.text.method.ScrollingMovementMethod
import android.text.style.AlignmentSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jalvivio.yipandian.databinding.FragmentMarkDownBinding
import com.jalvivio.yipandian.utils.ExtensionClass.setStatusBarVisibility
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.RenderProps
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.html.HtmlTag
import io.noties.markwon.html.tag.SimpleTagHandler
import org.commonmark.node.SoftLineBreak
import java.nio.charset.Charset
import java.util.Collections

class MarkDownFragment : Fragment() {

    private val args: MarkDownFragmentArgs by navArgs()
    private lateinit var binding: FragmentMarkDownBinding

    private fun showMarkdown(fileName: String) {
        // Reads the whole asset into memory and decodes it with the platform default charset. If
        // no asset has this name, open throws, and the exception is not caught here.
        val markDown = requireContext().assets.open("$fileName.md").use { it.readBytes() }.toString(Charset.defaultCharset())

        // A new Markwon instance is built on every call. The first plugin turns soft line breaks
        // into forced new lines, HtmlPlugin enables inline HTML, and the third plugin attaches an
        // align tag handler to that HtmlPlugin.
        val markwon = Markwon.builder(requireContext()).usePlugin(object : AbstractMarkwonPlugin() {
            // Render soft line breaks as real new lines
            override fun configureVisitor(builder: MarkwonVisitor.Builder) {
                builder.on(SoftLineBreak::class.java) { visitor, _ -> visitor.forceNewLine() }
            }
        }).usePlugin(HtmlPlugin.create()).usePlugin(object : AbstractMarkwonPlugin() {

            // Supports an <align> tag with "center" or "end" attributes for text alignment
            override fun configure(registry: MarkwonPlugin.Registry) {
                // Looks up the HtmlPlugin added earlier in this same builder, so the handler is
                // registered on that instance.
                registry.require(HtmlPlugin::class.java) {
                    it.addHandler(object : SimpleTagHandler() {

                        override fun supportedTags(): MutableCollection<String> {
                            return Collections.singleton("align")
                        }

                        override fun getSpans(
                            configuration: MarkwonConfiguration,
                            renderProps: RenderProps,
                            tag: HtmlTag
                        ): Any {
                            // Only the presence of an attribute counts, and its value is ignored.
                            // center is tested first, so a tag carrying both center and end is
                            // centered. For example, <align end>x</align> gives ALIGN_OPPOSITE,
                            // which is the right edge for left-to-right text, and a tag with no
                            // attributes keeps ALIGN_NORMAL.
                            val alignment = when {
                                tag.attributes().containsKey("center") -> Layout.Alignment.ALIGN_CENTER
                                tag.attributes().containsKey("end") -> Layout.Alignment.ALIGN_OPPOSITE
                                else -> Layout.Alignment.ALIGN_NORMAL
                            }
                            return AlignmentSpan.Standard(alignment)
                        }

                    })
                }
            }
        }).usePlugin(SoftBreakAddsNewLinePlugin.create()).build()
        // Parses the Markdown, renders it, and sets the styled result on tvContent, replacing any
        // earlier text.
        markwon.setMarkdown(binding.tvContent, markDown)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start and tied to this fragment's lifecycle, so it
        // takes over system back while the fragment is active.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            if (args.isHandleStatusBar) setStatusBarVisibility(true)
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMarkDownBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden here for the time the page is shown. The toolbar handler and the back callback
        // restore it under the same flag.
        if (args.isHandleStatusBar) setStatusBarVisibility(false)
        binding.toolbar.setNavigationOnClickListener {
            if (args.isHandleStatusBar) setStatusBarVisibility(true)
            findNavController().navigateUp()
        }
        binding.tvTitle.text = args.fileName
        // Lets the TextView scroll its own text, because the content may be longer than the view.
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        showMarkdown(args.fileName)
    }
}
