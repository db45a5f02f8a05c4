package com.zalvomex.core.data.sendgrid

/**
 * One entry of TemplateData.Resources: the name of a room resource reported in the mail.
 */
class Resources(
    var name: String,
)
