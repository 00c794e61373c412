/* Stand-in for the consent SDK's not-ready error (see io/didomi/sdk/Didomi.kt). */
package io.didomi.sdk.exceptions

class DidomiNotReadyException : Exception("The consent SDK is not initialized yet")
