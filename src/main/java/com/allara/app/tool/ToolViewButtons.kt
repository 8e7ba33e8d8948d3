/*
 * Two button keys, one for earnings and one for audit.
 */
package com.allara.app.tool

enum class ToolViewButtons {
    EARNING_KEY,
    AUDIT_KEY,
}
