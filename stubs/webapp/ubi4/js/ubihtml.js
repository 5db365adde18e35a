/*
 * Stand-in for the HTML report viewer script, not the viewer itself: it holds only what the
 * statistics report page calls. showReport sends the page's report request to the gateway
 * (reqtype 0) and writes the gateway's answer, as text, into the viewer's div.
 */
function UbiViewer(options) {

	this.options = options;
}

UbiViewer.prototype.showReport = function(callback) {

	var o = this.options;
	var params = { reqtype : '0', jrffile : o.jrffile, arg : o.arg, streamdata : o.streamdata, resid : o.resid, key : o.key };
	var body = [];
	for ( var name in params ) {
		body.push(encodeURIComponent(name) + '=' + encodeURIComponent(params[name]));
	}

	var xhr = new XMLHttpRequest();
	xhr.open('POST', o.ubiserverurl, true);
	xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
	xhr.onreadystatechange = function() {
		if ( xhr.readyState != 4 ) return;
		document.getElementById(o.divid).textContent = xhr.responseText;
		callback();
	};
	xhr.send(body.join('&'));
};
