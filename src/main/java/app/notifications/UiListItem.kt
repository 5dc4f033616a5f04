package app.notifications

interface UiListItem
