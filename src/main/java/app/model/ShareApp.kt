/*
 * Three share targets, WhatsApp, Instagram and Line, with no data.
 */
package app.model

enum class ShareApp{
    WHATSAPP,
    INSTAGRAM,
    LINE
}
