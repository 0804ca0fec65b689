package com.quatefen.socket

class StompMessage(
    val command: String,
    val headerList: List<StompHeader> = emptyList(),
    val body: String?
) {

    companion object {

        /**
         * STOMP message terminate symbol.
         * Each STOMP frame (message) should end with this symbol
         */
        const val TERMINATE_MESSAGE_SYMBOL = "\u0000"
    }

    /**
     * Built once at construction from the properties above, so the frame text is fixed for this
     * instance.
     */
    val value: String = buildMessage()

    /**
     * Build a string representation of the message that should be send via socket
     */
    private fun buildMessage(): String {
        val stringBuilder = StringBuilder()
        stringBuilder
            .append(command)
            .append('\n')

        for (s in headerList) {
            stringBuilder
                .append(s.key)
                .append(':')
                .append(s.value)
                .append('\n')
        }
        // The blank line ending the header block is always written, even with no headers. A null
        // body adds nothing before the NUL.
        stringBuilder.append('\n')

        if (body != null) {
            stringBuilder
                .append(body)
                .append("\n\n")
        }
        stringBuilder.append(TERMINATE_MESSAGE_SYMBOL)
        return stringBuilder.toString()
    }

    fun findHeader(key: String): StompHeader? {
        return headerList.find { it.key == key }
    }
}
