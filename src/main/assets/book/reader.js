// The vault's book reader (index.html): reads the EPUB whose entries the app serves beside this page (container ->
// OPF spine -> NCX table of contents), shows one chapter at a time and keeps its href in the page URL's fragment.
// The app calls reader.book.bridge; the page answers through the app's bookBridge. Labels go URI-encoded, as
// SpineItem.parse decodes them.
var reader = { book: { bridge: {} } };

(function () {
    var root = location.href.replace(/#.*$/, '').replace(/[^\/]*$/, '');
    var spine = [], toc = [], current = -1, shown = null;

    function read(href) {
        var xhr = new XMLHttpRequest();
        xhr.open('GET', root + href, false);
        xhr.send();
        return xhr.responseText;
    }
    function tags(node, name) { return Array.prototype.slice.call(node.getElementsByTagNameNS('*', name)); }
    function xml(href) { return new DOMParser().parseFromString(read(href), 'application/xml'); }
    function entry(href, from) { return new URL(href, root + from).href.substring(root.length); }
    function chapter(href) { return spine.indexOf(href.split('#')[0]); }
    function label(href) {
        var named = toc.filter(function (t) { return chapter(t.href) === chapter(href); })[0];
        return named ? named.label : href;
    }
    function item(label, href) { return { label: encodeURIComponent(label), href: href }; }

    function show(href) {
        if (chapter(href) < 0) return;
        current = chapter(href);
        shown = href;
        document.getElementById('chapter').src = href;
        location.replace('#' + href);
        bookBridge.setCurrentPage(String(current + 1));
    }

    reader.open = function (container) {
        var opfPath = tags(container, 'rootfile')[0].getAttribute('full-path');
        var opf = xml(opfPath), manifest = {};
        tags(opf, 'item').forEach(function (i) { manifest[i.getAttribute('id')] = entry(i.getAttribute('href'), opfPath); });
        spine = tags(opf, 'itemref').map(function (ref) { return manifest[ref.getAttribute('idref')]; });
        var ncxPath = manifest[tags(opf, 'spine')[0].getAttribute('toc')];
        toc = tags(xml(ncxPath), 'navPoint').map(function (point) {
            return { label: tags(point, 'text')[0].textContent, href: entry(tags(point, 'content')[0].getAttribute('src'), ncxPath) };
        });
        // the contents first: the viewer starts its page list anew when they arrive
        bookBridge.onTocLoaded(JSON.stringify(toc.map(function (t) { return item(t.label, t.href); })));
        bookBridge.onPagesLoaded(JSON.stringify(spine.map(function (href) { return item(label(href), href); })));
        var last = bookBridge.getLastReadPage();
        show(last && chapter(last) >= 0 ? last : spine[0]);
    };

    var bridge = reader.book.bridge;
    bridge.nextPage = function () { if (current + 1 < spine.length) show(spine[current + 1]); };
    bridge.prevPage = function () { if (current > 0) show(spine[current - 1]); };
    bridge.jumpToPageWithCfi = show;
    bridge.getBookmark = function () { bookBridge.getBookmarkCallback(JSON.stringify(item(label(shown), shown))); };
    bridge.search = function (query) {
        var hits = [];
        spine.forEach(function (href) {
            var text = new DOMParser().parseFromString(read(href), 'text/html').body.textContent.replace(/\s+/g, ' ');
            var at = text.toLowerCase().indexOf(query.toLowerCase());
            if (at >= 0) hits.push(item(text.substr(Math.max(0, at - 30), query.length + 60), href));
        });
        bookBridge.searchCallback(JSON.stringify(hits));
    };
})();
