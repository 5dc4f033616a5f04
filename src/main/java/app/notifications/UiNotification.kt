package app.notifications

data class UiNotification(
                           val id: Int, val content: String, val link: String,
                           val createdAt: String, val isSeen: Boolean,
                           val type: String,
                           ):UiListItem
