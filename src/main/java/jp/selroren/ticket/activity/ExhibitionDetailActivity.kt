/*
 * Shows one exhibition passed in through the launching intent. onCreate reads it once into the
 * exhibition field, wires the poster zoom, two purchase buttons and three SNS share buttons, then
 * sets visibility from the exhibition's flags. For each entry in its details list,
 * addExhibitionDetail inflates a separate card and appends it to the exhibitionDetails container;
 * pricing and precautions appear only when the exhibition is not a set ticket. Every click handler
 * reads the exhibition field at click time, so all of them act on the value loaded in onCreate.
 * onActivityResult closes the screen when a result comes back under request code 1006.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import analytics.ExhibitionAnalytics
import analytics.ImageLoader
import analytics.PriceFormatter
import analytics.setOnSafeClickListener
import app.ticket.binding.ExhibitionDetailBinding
import app.ticket.binding.ViewExhibitionDetailBinding
import logging.Logger
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.ExhibitionDetail
import jp.selroren.ticket.api.response.v2.ExhibitionList
import jp.selroren.ticket.api.response.v2.ExhibitionTicket
import ticket.scan.ToolbarActivity

/**
 * 展示会詳細画面
 */
class ExhibitionDetailActivity : ToolbarActivity() {
    /**
     * Inflated on first access, which is setContentView in onCreate, so every later use shares
     * this one view tree.
     */
    private val binding by lazy {
        ExhibitionDetailBinding.inflate(layoutInflater)
    }

    /**
     * Null until onCreate reads the extra, and stays null if the intent has none; the poster and
     * share handlers then do nothing, while the purchase buttons still pass null on.
     */
    private var exhibition: ExhibitionList? = null

    /**
     * Builds one card per call and appends it, so calling it once per detail stacks the cards in
     * list order. When isSetTickets is true the card hides its price, description layout and
     * precautions view; otherwise tickets fills the price text and precautions is loaded as HTML.
     */
    private fun addExhibitionDetail(
        exhibitionDetail: ExhibitionDetail,
        isSetTickets: Boolean,
        tickets: List<ExhibitionTicket>?
    ) {
        val exhibitionDetailBinding = ViewExhibitionDetailBinding.inflate(layoutInflater)

        // The handler captures this detail's own URL, so each card opens its own page with an
        // ACTION_VIEW intent.
        exhibitionDetailBinding.textViewUrl.setOnSafeClickListener {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(exhibitionDetail.exhibitionUrl)
            }
            startActivity(intent)
        }

        exhibitionDetailBinding.textViewTitle.text = exhibitionDetail.exhibitionName
        // Joins start date, the period_connector string and end date with single spaces between
        // them.
        exhibitionDetailBinding.textViewPeriod.text = "${exhibitionDetail.exhibitionStartDate} ${getString(
            R.string.period_connector)} ${exhibitionDetail.exhibitionEndDate}"
        exhibitionDetailBinding.textViewPlace.text = exhibitionDetail.facilityName

        exhibitionDetailBinding.textViewDescription.text = exhibitionDetail.exhibitionDetails

        if(!isSetTickets){
            val priceLabels = mutableListOf<String>()
            // Adds one line per ticket as name, space, formatted price; every ticket must have a
            // non-null price here, and a null tickets list leaves the text empty.
            tickets?.forEach {
                val ticketName = it.ticketName
                val price = it.price
                priceLabels.add("$ticketName ${PriceFormatter.format(price!!)
                }")
            }
            // With two tickets named A and B this gives "A <price of A>" and "B <price of B>" on
            // separate lines.
            exhibitionDetailBinding.textViewPrice.text = priceLabels.joinToString("\n")

            // precautions must be non-null for non-set exhibitions; it is rendered as UTF-8 HTML
            // with no base or history URL.
            exhibitionDetailBinding.webViewPrecaution.loadDataWithBaseURL(null, exhibitionDetail.precautions!!, "text/html", "UTF-8", null)
        }else{
            exhibitionDetailBinding.ticketPrice.visibility=View.GONE
            exhibitionDetailBinding.descriptionLayout.visibility=View.GONE
            exhibitionDetailBinding.webViewPrecaution.visibility=View.GONE
        }
        // The URL is wrapped in an anchor and parsed by HtmlCompat, so the text view shows it as
        // link text; taps are handled by the listener set above.
        val linkHtml= "<a href=${exhibitionDetail.exhibitionUrl}>${exhibitionDetail.exhibitionUrl}</a>"
        exhibitionDetailBinding.textViewUrl.text = HtmlCompat.fromHtml(linkHtml,HtmlCompat.FROM_HTML_MODE_COMPACT)

        // Appended to the container that onCreate clears just before its loop.
        binding.exhibitionDetails.addView(exhibitionDetailBinding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setTitle(getString(R.string.title_exhibition_detail))
        // Uses the same key that createIntent writes.
        exhibition = intent.getParcelableExtra("exhibition")

        //トラッキング
        Logger.tracker.track("展示会詳細")

        //展示会情報閲覧イベントを送信
        val analytics = ExhibitionAnalytics(this)
        // When joinExhibitionCodes yields null, an empty string is logged instead.
        analytics.logExhibitionsInfo(ExhibitionAnalytics.joinExhibitionCodes(exhibition?.details) ?: "")

        //ポスター拡大
        binding.imageZoom.setOnSafeClickListener {
            // Opens the poster screen only when an exhibition is loaded; its name and posterUrl
            // must then be non-null.
            exhibition?.let {
                PosterActivity.start(
                    this,
                    ExhibitionAnalytics.joinExhibitionCodes(exhibition?.details) ?: "",
                    it.exhibitionName!!,
                    it.posterUrl!!
                )
            }
        }
        // The two purchase buttons differ only in the third argument to
        // TicketPurchaseActivity.start, true here and false for buttonBuyBySales; both log the
        // same purchase-set event first and pass false as the fourth argument.
        binding.buttonBuyByDate.setOnSafeClickListener {
            //チケット購入セット閲覧イベントを送信
            val analytics = ExhibitionAnalytics(this)
            analytics.logPurchaseSet(ExhibitionAnalytics.joinExhibitionCodes(exhibition?.details) ?: "")

            TicketPurchaseActivity.start(this, exhibition, true, false)
        }
        binding.buttonBuyBySales.setOnSafeClickListener {
            //チケット購入セット閲覧イベントを送信
            val analytics = ExhibitionAnalytics(this)
            analytics.logPurchaseSet(ExhibitionAnalytics.joinExhibitionCodes(exhibition?.details) ?: "")

            TicketPurchaseActivity.start(this, exhibition, false, false)
        }
        // シェアボタンの展開状態を切り替える
        binding.fabShare.setOnSafeClickListener {
            // Toggles expansion and mirrors the new state into isActivated, so the button's
            // activated look follows it.
            binding.fabShare.setExpanded(!binding.fabShare.isExpanded)
            binding.fabShare.isActivated = binding.fabShare.isExpanded
        }
        binding.shareFb.setOnSafeClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // snsType 1, 2 and 3 belong to shareFb, shareTw and shareLine; find takes the first
            // link of that type, and nothing opens when none exists.
            exhibition?.snsLinks?.find { it.snsType == 1  }?.let { snsLink ->
                intent.data = Uri.parse(snsLink.url)
                startActivity(intent)
            }
        }
        binding.shareTw.setOnSafeClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            exhibition?.snsLinks?.find { it.snsType == 2 }?.let { snsLink ->
                intent.data = Uri.parse(snsLink.url)
                startActivity(intent)
            }
        }
        binding.shareLine.setOnSafeClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            exhibition?.snsLinks?.find { it.snsType == 3 }?.let { snsLink ->
                intent.data = Uri.parse(snsLink.url)
                startActivity(intent)
            }
        }

        // Each purchase button shows only when its buttonControl flag is exactly true, so a null
        // buttonControl hides both.
        exhibition?.let {
            binding.buttonBuyBySales.apply {
                visibility =
                    if (it.buttonControl?.showPurchaseNumber == true) View.VISIBLE
                    else View.GONE
            }
            binding.buttonBuyByDate.apply {
                visibility =
                    if (it.buttonControl?.showPurchaseCalender == true) View.VISIBLE
                    else View.GONE
            }

            // ポスター読み込み
            ImageLoader
                .load(this, it.posterUrl)
                .into(binding.imageViewPoster)

            // セットチケットの場合
            if (it.isSetTickets == true) {
                // Set tickets show the title and prices in setTicketDetail instead of the cards,
                // and the share button is hidden.
                binding.setTicketDetail.visibility= View.VISIBLE

                // タイトル
                binding.textViewTitle.text = it.exhibitionName

                // 料金
                val priceLabels = mutableListOf<String>()
                // Same label format as in addExhibitionDetail, with the same non-null price
                // requirement.
                it.tickets?.forEach {
                    val ticketName = it.ticketName
                    val price = it.price
                    priceLabels.add("$ticketName ${PriceFormatter.format(price!!)}")
                }
                binding.textViewPrice.text = priceLabels.joinToString("\n")
                binding.webViewPrecaution.visibility= View.GONE
                //SNSシェアを非表示にする
                binding.fabShare.visibility = View.GONE
            } else {
                binding.webViewPrecaution.visibility= View.GONE
                //セットチケットを非表示にする
                binding.setTicketDetail.visibility = View.GONE

                //SNSボタンを設定する
                it.snsLinks?.let {
                    // A share button becomes visible only for a link of its type with a non-empty
                    // URL; a second link of the same type just sets it visible again.
                    for(snsLink in it){
                        if(snsLink.snsType == 1 && !snsLink.url.isNullOrEmpty()) {
                            binding.shareFb.visibility=View.VISIBLE
                        }
                        if(snsLink.snsType == 2 && !snsLink.url.isNullOrEmpty()) {
                            binding.shareTw.visibility=View.VISIBLE
                        }
                        if(snsLink.snsType == 3 && !snsLink.url.isNullOrEmpty()) {
                            binding.shareLine.visibility=View.VISIBLE
                        }
                    }
                    // If none of the three is visible after the loop, the share button is hidden;
                    // for example, a list holding only a type 1 link with an empty URL ends here.
                    if(binding.shareFb.visibility != View.VISIBLE
                        && binding.shareTw.visibility != View.VISIBLE
                        && binding.shareLine.visibility != View.VISIBLE) {
                        binding.fabShare.visibility = View.GONE
                    }
                } ?: run {
                    // A null snsLinks list also hides the share button.
                    binding.fabShare.visibility = View.GONE
                }
            }
        }

        // 展示会情報
        binding.exhibitionDetails.removeAllViews()
        // One card per detail, each given the exhibition-level set-ticket flag and tickets list; a
        // null isSetTickets counts as false.
        exhibition?.let {
            it.details?.forEach { exhibitionDetail ->
                addExhibitionDetail(exhibitionDetail,it.isSetTickets == true,it.tickets)
            }
        }
    }

    /**
     * Only request code 1006 is acted on: RESULT_OK sets result 101 for the caller and closes this
     * screen, result 109 closes it without setting a result, and any other code leaves it open.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1006 -> {
                when (resultCode) {
                    RESULT_OK -> {
                        setResult(101)
                        finish()
                    }
                    109 -> {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * start launches with request code 1007 and a scene transition built from the caller; context
     * must be an AppCompatActivity or the cast throws.
     */
    companion object {
        private const val EXTRA_EXHIBITION = "exhibition"

        /**
         * 展示会詳細画面へ遷移
         * @param context コンテキスト
         * @param exhibition 展示会
         */
        fun start(context: Context, exhibition: ExhibitionList) {
            (context as AppCompatActivity).startActivityForResult(
                createIntent(context, exhibition),
                1007,
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }

        private fun createIntent(context: Context, exhibition: ExhibitionList): Intent =
            Intent(context, ExhibitionDetailActivity::class.java).apply {
                // Stored under EXTRA_EXHIBITION, which onCreate reads back with
                // getParcelableExtra.
                putExtra(EXTRA_EXHIBITION, exhibition)
            }
    }
}
