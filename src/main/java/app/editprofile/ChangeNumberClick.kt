package app.editprofile

/** The change-number click of edit profile, as EditProfileView's onChangeNumberClicked holds it. */
typealias ChangeNumberClick = () -> Unit
