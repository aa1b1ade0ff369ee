package br.com.velrerix.data.network.model.event

import br.com.velrerix.data.network.model.paymentnew.PaymentOptionResponse
import br.com.velrerix.models.Location
import com.google.gson.annotations.SerializedName

/** An event as the server sends it: the list carries the same object as the detail. */
data class EventResponse(
    val id: Int,
    @SerializedName("resource_uri") val resourceUri: String,
    val name: String,
    val image: String?,
    val address: String?,
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("end_date") val endDate: String?,
    @SerializedName("is_available") val isAvailable: Boolean?,
    @SerializedName("available_tickets") val availableTickets: String?,
    @SerializedName("broadcast_url") val broadcastUrl: String?,
    @SerializedName("is_broadcasting") val isBroadcasting: Boolean?,
    @SerializedName("is_public_url") val isPublicUrl: Boolean?,
    @SerializedName("is_live") val isLive: Boolean?,
    @SerializedName("is_subscription_active") val isSubscriptionActive: Boolean?,
    @SerializedName("limit_date") val limitDate: String?,
    @SerializedName("event_url") val eventUrl: String?,
    @SerializedName("external_url") val externalUrl: String?,
    @SerializedName("main_color") val mainColor: String?,
    @SerializedName("on_blacklist") val onBlacklist: Boolean?,
    val slug: String?,
    @SerializedName("url_live") val urlLive: String?,
    @SerializedName("used_tickets") val usedTickets: Int?,
    val description: String,
    @SerializedName("is_exclusive_content") val isExclusiveContent: Boolean?,
    val location: Location?,
    @SerializedName("app_image") val appImage: String?,
    @SerializedName("subscription_status") val subscriptionStatus: String?,
    @SerializedName("event_attractions") val eventAttractions: List<EventAttractionResponse>?,
    @SerializedName("event_images") val eventImages: List<EventImageResponse>?,
    @SerializedName("event_schedule") val eventSchedule: List<EventScheduleResponse>?,
    @SerializedName("event_ticket_types") val eventTicketTypes: List<EventTicketTypeResponse>?,
    @SerializedName("payment_options") val paymentOptions: PaymentOptionResponse?,
    @SerializedName("ticket_info_fields") val ticketInfoFields: List<EventTicketInfoFieldResponse>?,
    val email: String?,
    val phone: String?,
    @SerializedName("whatsapp_phone") val whatsappPhone: String?,
    @SerializedName("facebook_url") val facebookUrl: String?,
    @SerializedName("twitter_account_name") val twitterAccountName: String?,
    @SerializedName("twitter_url") val twitterUrl: String?,
    @SerializedName("youtube_channel_name") val youtubeChannelName: String?,
    @SerializedName("youtube_url") val youtubeUrl: String?,
    @SerializedName("small_groups_names") val smallGroupsNames: List<String>?,
    val currency: String?
)
