package auth

/** Whether a verified provider has just registered or signed in again, as analytics reports it. */
enum class AgentRole { REGISTER, LOGIN }
