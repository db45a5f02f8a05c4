// The player's bridge for pages shown in GeckoView (GeckoLSPlayer installs it): a page posts
// {action, requestId, ...} with window.postMessage; the message goes to the app
// ("no.sollelia.player"), and the app's reply {action: "response_<action>", response, requestId}
// is posted back to the page.
window.addEventListener("message", (event) => {
  const message = event.data;
  if (event.source !== window || !message || typeof message.action !== "string" ||
      typeof message.requestId !== "string" || message.action.startsWith("response_")) return;
  browser.runtime.sendNativeMessage("no.sollelia.player", message).then((reply) => {
    if (reply) window.postMessage(typeof reply === "string" ? JSON.parse(reply) : reply, "*");
  });
});
