package app.notifications

data class UiNotificationDate(val date: String):UiListItem
